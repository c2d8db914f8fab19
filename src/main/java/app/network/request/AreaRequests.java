/*
 * Static entry points that load districts, subway lines, business circles and subway stations.
 * Each calls doAreaRequest with its endpoint, an optional extra parameter, a placeholder entry
 * with id -1 and the entity class. doAreaRequest posts cityId plus that parameter, and
 * AreaListCallback parses the reply and puts the placeholder first.
 */
package app.network.request;

import android.util.Pair;

import app.core.Prefs;
import app.core.network.HttpUploads;

import java.util.HashMap;
import java.util.Map;

import top.syvivo.common.util.HttpUtils;
import top.syvivo.findhouse.bean.District;
import top.syvivo.findhouse.bean.IArea;
import top.syvivo.findhouse.bean.SubwayLine;
import top.syvivo.findhouse.bean.SubwaySite;

public class AreaRequests {

    public static void loadAreaList(HttpUploads.ListCallBack<IArea> callback) {
        doAreaRequest("https://api.house-app.example/region/areaList",
                null, new District("不限", -1L), District.class, callback);
    }

    public static void loadSubwayLineList(HttpUploads.ListCallBack<IArea> callback) {
        doAreaRequest("https://api.house-app.example/subwayLine/search",
                null, new SubwayLine("不限", -1L), SubwayLine.class, callback);
    }

    public static void loadBusinessCircles(long areaId, HttpUploads.ListCallBack<IArea> callback) {
        // Business circles reuse District as both entity and placeholder type, so results are
        // parsed into District objects.
        doAreaRequest("https://api.house-app.example/businessCircle/getByAreaId",
                new Pair<>("areaId", areaId), new District("不限", -1L), District.class, callback);
    }

    public static void loadSubwayStations(long lineId, HttpUploads.ListCallBack<IArea> callback) {
        doAreaRequest("https://api.house-app.example/subwayStation/search",
                new Pair<>("lineId", lineId), new SubwaySite("不限", -1L), SubwaySite.class, callback);
    }

    public static <T extends IArea> void doAreaRequest(String url, Pair<String, Object> param,
                                                       T allItem, Class<T> entityClass,
                                                       HttpUploads.ListCallBack<IArea> callBack) {
        Map<String, Object> params = new HashMap<>();
        // Prefs.getCity() returns a Pair, and its first element is sent as cityId, so every
        // request is scoped to the stored city.
        params.put("cityId", Prefs.getCity().first);
        if (param != null) {
            // An extra key equal to cityId would overwrite it. The four callers here use areaId or
            // lineId.
            params.put(param.first, param.second);
        }
        // Request code 0 and a null attach are passed, and AreaListCallback reads neither of them.
        HttpUtils.doPost(url, params, 0, null, new AreaListCallback(entityClass, allItem, callBack));
    }
}
