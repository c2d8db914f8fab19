/*
 * Holds the details of one office building, with the JSON key defaultPicture bound to headPic
 * through a fastjson annotation. Every field is public, and each getter or setter reads or writes
 * one field directly, except for a few getters that build display text. getCoverImg prefers
 * originalImg over coverImg. getLeaseArea and getLeasePrice merge a min/max pair into one range
 * string. getMetroInfo substitutes a placeholder when the value is empty, and getStreet joins
 * street and streetNumber.
 */
package top.syvivo.findhouse.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * description:写字楼详情
 */

public class OfficeBuildingDetails {

    public String address;//地址
    public String areaName;//区域
    public String street;//门牌号
    /**
     * There is no getter for this field. Its value reaches callers only as the suffix in
     * getStreet.
     */
    public String streetNumber;//详细地址
    public int size;//	面积
    public int floors;//	楼层
    public double lat;//	纬度
    public double lng;//	经度
    public String roomRate;//	出租率
    public String floorHeight;//  楼层高度
    public String elevatorCount;//	电梯
    public String parkCount;//	车位
    public String leaseMinPrice;//	租金（单位）最小
    public String leaseMaxPrice;//	租金（单位）最大
    public String leaseMinArea;//	可租面积最小
    public String leaseMaxArea;//	可租面积最大
    public String completionDate;//	竣工时间
    public String company;//	开发商
    public String managerFee;//	管理费
    public List<HouseType> roomLayoutViews;//	房型类
    public String coverImg;//	封面图片
    public String price;//	价格
    public boolean collection;//	收藏
    public long id;//	楼座Id（HouseId）
    public String name;//	楼座名称
    public String developer;//  开发商
    public String photo;//	图片
    /**
     * The JSON key defaultPicture is bound to this field instead of a key matching the field name.
     */
    @JSONField(name = "defaultPicture")
    public String headPic;//	默认图片
    public String businessCircleName;//商圈名称
    public String metroInfo;//地铁信息
    public String graphicModel;//户型图
    public String businessPhone; //租户经理电话
    public String enterprise; //入驻企业
    public String introduction;  //写字楼简介
    public String panorama;//3D全景
    /**
     * There is no getter for this field. Its value is returned through getCoverImg whenever it is
     * non-empty.
     */
    public String originalImg;  //高清大图

    public String getAreaName() {
        return areaName;
    }

    public String getBusinessCircleName() {
        return businessCircleName;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public String getCompany() {
        return company;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public String getCoverImg() {
        // When originalImg is null or empty, this falls back to coverImg, which may itself be
        // null. So setOriginalImg changes what this getter returns.
        return TextUtils.isEmpty(originalImg)?coverImg:originalImg;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getElevatorCount() {
        return elevatorCount;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public String getFloorHeight() {
        return floorHeight;
    }

    public int getFloors() {
        return floors;
    }

    public String getGraphicModel() {
        return graphicModel;
    }

    public String getHeadPic() {
        return headPic;
    }

    public long getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Builds the rentable-area text from the two bounds: min "100" and max "300" give "100-300";
     * min "200" and max "200" give "200"; a missing min with max "300" gives "300"; both empty
     * give the placeholder.
     */
    public String getLeaseArea() {
        if (TextUtils.isEmpty(leaseMinArea))
            return TextUtils.isEmpty(leaseMaxArea) ? "暂无数据" : leaseMaxArea;
        // The equality check compares the text, not the numbers, so "100" and "100.0" are treated
        // as different and produce "100-100.0".
        return TextUtils.isEmpty(leaseMaxArea) ? leaseMinArea : leaseMinArea.equals(leaseMaxArea) ? leaseMinArea : leaseMinArea + "-" + leaseMaxArea;
    }

    public String getLeaseMaxArea() {
        return leaseMaxArea;
    }

    public String getLeaseMaxPrice() {
        return leaseMaxPrice;
    }

    public String getLeaseMinArea() {
        return leaseMinArea;
    }

    public String getLeaseMinPrice() {
        return leaseMinPrice;
    }

    /**
     * Uses the same rules as getLeaseArea, applied to the rent bounds: for example, min "50" and
     * max "80" give "50-80", and both empty give the placeholder.
     */
    public String getLeasePrice() {
        if (TextUtils.isEmpty(leaseMinPrice))
            return TextUtils.isEmpty(leaseMaxPrice) ? "暂无数据" : leaseMaxPrice;
        return TextUtils.isEmpty(leaseMaxPrice) ? leaseMinPrice : leaseMinPrice.equals(leaseMaxPrice) ? leaseMinPrice : leaseMinPrice + "-" + leaseMaxPrice;
    }

    public double getLng() {
        return lng;
    }

    public String getManagerFee() {
        return managerFee;
    }

    public String getMetroInfo() {
        // A null or empty metroInfo is shown as the placeholder rather than returned as is.
        return TextUtils.isEmpty(metroInfo) ? "暂无数据" : metroInfo;
    }

    public String getName() {
        return name;
    }

    public String getPanorama() {
        return panorama;
    }

    public String getParkCount() {
        return parkCount;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPrice() {
        return price;
    }

    public List<HouseType> getRoomLayoutViews() {
        return roomLayoutViews;
    }

    public String getRoomRate() {
        return roomRate;
    }

    public int getSize() {
        return size;
    }

    public String getStreet() {
        // The two parts are joined with no separator. If either part is null, string concatenation
        // appends the text "null", so street "A Road" with a null streetNumber yields "A
        // Roadnull".
        return street + streetNumber;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBusinessCircleName(String businessCircleName) {
        this.businessCircleName = businessCircleName;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setElevatorCount(String elevatorCount) {
        this.elevatorCount = elevatorCount;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public void setFloorHeight(String floorHeight) {
        this.floorHeight = floorHeight;
    }

    public void setFloors(int floors) {
        this.floors = floors;
    }

    public void setGraphicModel(String graphicModel) {
        this.graphicModel = graphicModel;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * This value is the upper bound combined by getLeaseArea.
     */
    public void setLeaseMaxArea(String leaseMaxArea) {
        this.leaseMaxArea = leaseMaxArea;
    }

    public void setLeaseMaxPrice(String leaseMaxPrice) {
        this.leaseMaxPrice = leaseMaxPrice;
    }

    public void setLeaseMinArea(String leaseMinArea) {
        this.leaseMinArea = leaseMinArea;
    }

    /**
     * This value is the lower bound combined by getLeasePrice.
     */
    public void setLeaseMinPrice(String leaseMinPrice) {
        this.leaseMinPrice = leaseMinPrice;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setManagerFee(String managerFee) {
        this.managerFee = managerFee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPanorama(String panorama) {
        this.panorama = panorama;
    }

    public void setParkCount(String parkCount) {
        this.parkCount = parkCount;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRoomLayoutViews(List<HouseType> roomLayoutViews) {
        this.roomLayoutViews = roomLayoutViews;
    }

    public void setRoomRate(String roomRate) {
        this.roomRate = roomRate;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * This field is written only here and read only through getStreet.
     */
    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    /**
     * A non-empty value set here takes precedence over coverImg in getCoverImg.
     */
    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }
}
