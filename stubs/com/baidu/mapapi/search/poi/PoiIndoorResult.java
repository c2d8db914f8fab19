// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiIndoorResult. The stand-in PoiSearch
// makes only nearby searches, so none is ever delivered.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
