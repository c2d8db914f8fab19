// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation: one position fix.
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The city of the fix, e.g. "深圳市"; null when the option asked for no address. */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
