// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.UiSettings. The stand-in map has no pan or
// zoom gestures to switch.
package com.baidu.mapapi.map;

public final class UiSettings {

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
