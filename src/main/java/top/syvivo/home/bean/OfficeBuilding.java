/*
 * Holds one office building as parsed from JSON, with fastjson annotations mapping checkState and
 * checkStateName onto status and statusName. It also derives display text for the adapters.
 * getAddress, getPrice and getSite combine raw fields with fallbacks instead of returning a single
 * field.
 */
package top.syvivo.home.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class OfficeBuilding {

    public long id;
    public String coverImg;
    public String name;
    public double lat;
    public double lng;
    /**
     * Used by getPrice as the fallback when price is empty.
     */
    public String leaseMinPrice;
    public String metroInfo;
    public String street;
    public String streetNumber;
    public String address;
    public boolean haveModel;
    public long businessCircleId;
    public String businessCircleName;
    public long areaId;
    public String areaName;
    /**
     * The server field checkState is bound here, and hasOwned reads it.
     */
    @JSONField(name = "checkState")
    public int status;
    @JSONField(name = "checkStateName")
    public String statusName;
    public String price;

    /**
     * Only the cover image, name, metro info and price are stored here; the site shown later comes
     * from getSite.
     */
    public OfficeBuilding(String coverImg, String name, String site, String metroInfo, String price) {
        this.coverImg = coverImg;
        this.name = name;
        this.metroInfo = metroInfo;
        this.price = price;
    }

    public OfficeBuilding(String coverImg, String name, String site, String metroInfo, String price, String address, int status) {
        this(coverImg, name, site, metroInfo, price);
        this.address = address;
        this.status = status;

    }


    public String getAddress() {
        // When street is non-empty, returns street and streetNumber joined with no space, e.g.
        // "Main Rd" and "12" give "Main Rd12"; otherwise returns address.
        return TextUtils.isEmpty(street) ? address : street + streetNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public long getId() {
        return id;
    }

    public OfficeBuilding() {}

    public void setId(long id) {
        this.id = id;
    }

    public String getImgUrl() {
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

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getLeaseMinPrice() {
        return leaseMinPrice;
    }

    public void setLeaseMinPrice(String leaseMinPrice) {
        this.leaseMinPrice = leaseMinPrice;
    }

    public String getMetroInfo() {
        return metroInfo;
    }

    public void setMetroInfo(String metroInfo) {
        this.metroInfo = metroInfo;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setHaveModel(boolean haveModel) {
        this.haveModel = haveModel;
    }

    public void setBusinessCircleId(long businessCircleId) {
        this.businessCircleId = businessCircleId;
    }

    public void setBusinessCircleName(String businessCircleName) {
        this.businessCircleName = businessCircleName;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }


    public boolean hasOwned() {
        // True only when status, read from checkState, equals 3.
        return status == 3;
    }

    /**
     * 行政区
     */
    public String getSite() {
        // Joins the area and business-circle names with a hyphen, e.g. areaName "X" and
        // businessCircleName "Y" give "X-Y".
        return areaName + "-" + businessCircleName;
    }

    public String getPrice() {
        // Prefers the explicit price. When price is null or empty, leaseMinPrice is returned
        // instead, which may itself be empty, and then the adapters show their placeholder.
        return TextUtils.isEmpty(price) ? leaseMinPrice : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
