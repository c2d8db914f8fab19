// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiSearch (a search server): a nearby
// search over the places of places.json beside this class. A place matches when its name or type
// contains the keyword and it lies within the radius of the location; the nearest pageCapacity of the
// matches are delivered to the listener on the main looper. Nothing is delivered after destroy().
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private static JSONArray places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null || option.keyword == null) {
            throw new IllegalArgumentException("option or location or keyword can not be null");
        }
        final LatLng center = option.location;
        List<PoiInfo> found = new ArrayList<>();
        for (int i = 0; i < places().size(); i++) {
            JSONObject place = places().getJSONObject(i);
            PoiInfo info = new PoiInfo();
            info.name = place.getString("name");
            info.location = new LatLng(place.getDoubleValue("lat"), place.getDoubleValue("lng"));
            boolean named = info.name.contains(option.keyword) || place.getString("type").contains(option.keyword);
            if (named && distance(center, info.location) <= option.radius) {
                found.add(info);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(center, a.location), distance(center, b.location));
            }
        });
        final PoiResult result = new PoiResult();
        if (!found.isEmpty()) {
            // Only the first page is ever delivered. The SDK's nearby option takes a pageNum to
            // fetch later pages.
            result.allPoi = new ArrayList<>(found.subList(0, Math.min(found.size(), option.pageCapacity)));
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** Great-circle distance in metres. */
    static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((lat1 - lat2) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(a.longitude - b.longitude) / 2), 2);
        return 2 * 6378137 * Math.asin(Math.sqrt(h));
    }

    private static synchronized JSONArray places() {
        if (places == null) {
            try (InputStream in = PoiSearch.class.getResourceAsStream("places.json")) {
                if (in == null) {
                    throw new IllegalStateException("places.json is not on the class path");
                }
                places = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("places");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return places;
    }
}
