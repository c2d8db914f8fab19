// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.InfoWindow: a view the map shows with its
// bottom centre on a point, moved by yOffset pixels.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class InfoWindow {

    final View view;
    final int yOffset;
    LatLng position;
    BaiduMap map;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (map != null) {
            map.view.requestLayout();
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public View getView() {
        return view;
    }
}
