/*
 * Holds one house type read from JSON through fastjson, with three fields taking different JSON
 * keys; getStateName chooses which status label to show based on checkState.
 */
package top.syvivo.findhouse.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class HouseType {
    public long id;
    public String coverImg;
    public String name;
    /**
     * Fastjson fills these three fields from decorateTypeName, leaseArea and leasePrice; area and
     * price stay text and HouseTypeAdapter shows them as is with unit suffixes.
     */
    @JSONField(name = "decorateTypeName")
    public String decorationType;
    @JSONField(name = "leaseArea")
    public String area;
    @JSONField(name = "leasePrice")
    public String price;
    public int resourceCount;
    public int state;
    // 是否无效
    public boolean invalid;
    // 审核状态
    public int checkState;
    public String stateName;
    public String checkStateName;

    /**
     * Neither this nor the five-argument constructor sets id, which leaves it at 0, whereas the
     * no-argument constructor sets it to -1.
     */
    public HouseType(String coverImg, String area, int resourceCount, String price) {
        this.coverImg = coverImg;
        this.area = area;
        this.resourceCount = resourceCount;
        this.price = price;
    }

    /**
     * Starts id at -1L rather than the default 0.
     */
    public HouseType() {
        id = -1L;
    }

    public HouseType(String coverImg, String area, int resourceCount, String price, String name) {
        this.coverImg = coverImg;
        this.name = name;
        this.area = area;
        this.resourceCount = resourceCount;
        this.price = price;
    }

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

    public String getDecorationType() {
        return decorationType;
    }

    public void setDecorationType(String decorationType) {
        this.decorationType = decorationType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String leaseArea) {
        this.area = leaseArea;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String leasePrice) {
        this.price = leasePrice;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        // When checkState is 2 this returns stateName, otherwise checkStateName; e.g. with
        // checkState 1 the check status name is shown even if stateName is set.
        return checkState == 2 ? stateName : checkStateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    /**
     * checkStateName is read only through getStateName.
     */
    public void setCheckStateName(String checkStateName) {
        this.checkStateName = checkStateName;
    }
}
