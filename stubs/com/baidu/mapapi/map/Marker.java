// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker: an image at a point; the map draws it
// with its anchor point on the point, moved by yOffset pixels.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    float anchorX;
    float anchorY;
    int yOffset;

    public LatLng getPosition() {
        return position;
    }
}
