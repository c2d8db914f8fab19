/*
 * Runs a building search for the city id held in Prefs. It posts cityId, keyword and pageNo to the
 * search endpoint and passes callBack straight through to HttpUtils.doPost.
 */
package app.search;

import app.core.Prefs;
import app.core.network.HttpUploads.GetDataListCallBack;

import java.util.HashMap;
import java.util.Map;

import top.syvivo.common.bean.SearchResult;
import top.syvivo.common.util.HttpUtils;

public class SearchApi {

    public static void searchBuildings(String keyword, int page, GetDataListCallBack<SearchResult> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityId", Prefs.getCity().first);
        params.put("keyword", keyword);
        params.put("pageNo", page);
        String url = "https://api.example/buildingBusinessCircleSearch/search";
        HttpUtils.doPost(url, params, 0, null, callBack);
    }
}
