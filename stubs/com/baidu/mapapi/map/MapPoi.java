// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapPoi (a labelled place of the base map).
// The stand-in map draws no base map, so none is ever passed to onMapPoiClick.
package com.baidu.mapapi.map;

public final class MapPoi {
}
