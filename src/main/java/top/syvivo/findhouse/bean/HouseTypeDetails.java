/*
 * Carries the full details of one house type, filled by fastjson from public fields and setters,
 * including a nested OfficeBuildingDetails and a UserView. Most accessors return fields unchanged.
 * getPriceString, getTotalPriceString and getStationsCount build display text by string
 * concatenation instead.
 */
package top.syvivo.findhouse.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class HouseTypeDetails {
    public long id;
    public String coverImg;
    public String name;
    public String introduction;
    public String officeStyle;
    public String decorateTypeName;
    /**
     * Deserialized as a nested OfficeBuildingDetails object.
     */
    public OfficeBuildingDetails officeBuildingView;
    public String floorName;
    public String leaseArea;
    public String useRate;
    /**
     * Prices are kept as strings, so they are shown exactly as received, without number
     * formatting.
     */
    public String leasePrice;
    public String totalPrice;
    public String watchTimeName;
    public String photo;
    public String panorama;
    public String windowDirectionName;
    /**
     * The JSON key hourseNumber fills stations; there is no plain getter for it, only the
     * formatted text from getStationsCount.
     */
    @JSONField(name = "hourseNumber")
    public int stations;
    public String isSplitName;
    public String tenancyName;
    public String paymentName;
    public String rentFreeName;
    public String picture;
    public UserView userView;
    /**
     * Stays 0 when the JSON omits it, since int fields default to 0.
     */
    public int resourceCount;
    public boolean collection;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getOfficeStyle() {
        return officeStyle;
    }

    public void setOfficeStyle(String officeStyle) {
        this.officeStyle = officeStyle;
    }

    public String getDecorateTypeName() {
        return decorateTypeName;
    }

    public void setDecorateTypeName(String decorateTypeName) {
        this.decorateTypeName = decorateTypeName;
    }

    public OfficeBuildingDetails getOfficeBuildingView() {
        return officeBuildingView;
    }

    public void setOfficeBuildingView(OfficeBuildingDetails officeBuildingView) {
        this.officeBuildingView = officeBuildingView;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getLeaseArea() {
        return leaseArea;
    }

    public void setLeaseArea(String leaseArea) {
        this.leaseArea = leaseArea;
    }

    public String getUseRate() {
        return useRate;
    }

    public void setUseRate(String useRate) {
        this.useRate = useRate;
    }

    public String getLeasePrice() {
        return leasePrice;
    }

    public void setLeasePrice(String leasePrice) {
        this.leasePrice = leasePrice;
    }

    /**
     * Prefixes the unit price with its label and the yuan sign; a null leasePrice gives the text
     * null after the prefix, because Java string concatenation writes null as "null".
     */
    public String getPriceString() {
        return "单价：¥" + leasePrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Same pattern for totalPrice, e.g. "1000" gives 总价：¥1000.
     */
    public String getTotalPriceString() {
        return "总价：¥" + totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getWatchTimeName() {
        return watchTimeName;
    }

    public void setWatchTimeName(String watchTimeName) {
        this.watchTimeName = watchTimeName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPanorama() {
        return panorama;
    }

    public void setPanorama(String panorama) {
        this.panorama = panorama;
    }

    public String getWindowDirectionName() {
        return windowDirectionName;
    }

    public void setWindowDirectionName(String windowDirectionName) {
        this.windowDirectionName = windowDirectionName;
    }

    public String getIsSplitName() {
        return isSplitName;
    }

    public void setIsSplitName(String isSplitName) {
        this.isSplitName = isSplitName;
    }

    public String getTenancyName() {
        return tenancyName;
    }

    public void setTenancyName(String tenancyName) {
        this.tenancyName = tenancyName;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getRentFreeName() {
        return rentFreeName;
    }

    public void setRentFreeName(String rentFreeName) {
        this.rentFreeName = rentFreeName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public UserView getUserView() {
        return userView;
    }

    public void setUserView(UserView userView) {
        this.userView = userView;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    /**
     * Wraps the station count in a phrase; an unset count gives 约0个工位 because the int defaults to
     * 0.
     */
    public String getStationsCount() {
        return "约" + stations + "个工位";
    }

    public void setStations(int stations) {
        this.stations = stations;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    /**
     * Plain holder for the nested userView JSON object, with public fields and no accessors.
     */
    public static class UserView {
        public String name;
        public String phone;
        public String defaultPicture;
    }
}
