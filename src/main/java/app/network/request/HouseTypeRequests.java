/*
 * Static helpers that POST house-type requests through HttpUtils and hand the typed callback
 * straight to it. One loads details for a layout id, one loads a page of layouts for an id and
 * page number, and one sends a collect request for a layout id.
 */
package app.network.request;

import java.util.HashMap;
import java.util.Map;

import app.core.network.HttpUploads;
import top.syvivo.common.util.HttpUtils;
import top.syvivo.findhouse.bean.HouseType;
import top.syvivo.findhouse.bean.HouseTypeDetails;

public class HouseTypeRequests {

    public static void loadHouseTypeDetails(long id, HttpUploads.GetDataCallBack<HouseTypeDetails> callBack) {
        Map<String, Object> params = new HashMap<>();
        // The id is autoboxed to Long in the parameter map.
        params.put("id", id);
        HttpUtils.doPost("https://api.house-app.example/roomLayoutDetail/findByRoomLayoutId", params, 0,
                null, callBack);
    }

    public static void loadHouseTypePage(long id, int pageNo, HttpUploads.GetDataListCallBack<HouseType> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // pageNo is sent as given, with no default or bounds applied here.
        params.put("pageNo", pageNo);
        HttpUtils.doPost("https://api.house-app.example/roomLayout/pageByOfficeBuildingId", params, 0,
                null, callBack);
    }

    public static void collectRoomLayout(Long roomLayoutId, HttpUploads.OperationCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        // roomLayoutId is a boxed Long, and HashMap accepts null values, so a null id goes into
        // the map unchanged.
        params.put("roomLayoutId", roomLayoutId);
        HttpUtils.doPost("https://api.house-app.example/roomLayoutCollection/collection", params, 0, null, callback);
    }
}
