// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Projection: converts between points and
// pixels of the map view, Web Mercator at the map's zoom (256 dp world at zoom 0) around its centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.getMapStatus().zoom) * map.view.getResources().getDisplayMetrics().density;
    }

    private static double mercatorX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng latLng) {
        LatLng center = map.getMapStatus().target;
        double size = worldSize();
        return new Point(
                (int) Math.round((mercatorX(latLng.longitude) - mercatorX(center.longitude)) * size + map.view.getWidth() / 2.0),
                (int) Math.round((mercatorY(latLng.latitude) - mercatorY(center.latitude)) * size + map.view.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng center = map.getMapStatus().target;
        double size = worldSize();
        double x = mercatorX(center.longitude) + (point.x - map.view.getWidth() / 2.0) / size;
        double y = mercatorY(center.latitude) + (point.y - map.view.getHeight() / 2.0) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }
}
