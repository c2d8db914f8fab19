/*
 * Builds parameter maps for the office-building endpoints (recommendations, paged lists, settled
 * lists, details and collecting) and sends each with one HttpUtils.doPost call. The recommendation
 * and both page-list calls scope the request to the city held in Prefs. The detail and collect
 * calls send only an id. Each call passes its callback straight to doPost.
 */
package app.api.home;

import app.core.Prefs;
import app.core.network.HttpUploads;

import java.util.HashMap;
import java.util.Map;

import top.syvivo.common.util.HttpUtils;
import top.syvivo.findhouse.bean.OfficeBuildingDetails;
import top.syvivo.home.bean.OfficeBuilding;

public class OfficeBuildingApi {

    //获取推荐办公楼
    public static void getRecommendedBuildings(HttpUploads.GetDataListCallBack<OfficeBuilding> callBack){
        String url = "https://api.example/officeBuilding/findByRecommend";

        Map<String,Object> hashMap = new HashMap<>();
        hashMap.put("cityId",Prefs.getCity().first);
        HttpUtils.doPost(url, hashMap, 0,null, callBack);
    }

    public static void getBuildingPageList(Map<String,Object> params, HttpUploads.GetDataListCallBack<OfficeBuilding> callback){
        String url = "https://api.example/officeBuilding/pageList";

        // cityId is written into the caller's own map, so that map is changed and any cityId it
        // already held is replaced by the stored city.
        params.put("cityId",Prefs.getCity().first);

        HttpUtils.doPost(url, params, 0,null, callback);
    }

    public static void getBuildingDetails(long buildingId, HttpUploads.GetDataCallBack<OfficeBuildingDetails> callBack){
        String url = "https://api.example/officeBuildingDetail/findByOfficeBuildingId";

        Map<String,Object> hashMap = new HashMap<>();
        hashMap.put("id",buildingId);

        HttpUtils.doPost(url, hashMap, 0,null, callBack);
    }

    public static void getSettledBuildingPageList(Map<String,Object> params, HttpUploads.GetDataListCallBack<OfficeBuilding> callback){
        String url = "https://api.example/landlordOfficeBuilding/settledPageList";

        // As in getBuildingPageList, the passed map is changed by adding the current city before
        // it is sent.
        params.put("cityId",Prefs.getCity().first);

        HttpUtils.doPost(url, params, 0,null, callback);
    }

    public static void collectBuilding(Long id, HttpUploads.OperationCallBack callback){
        String url = "https://api.example/officeBuildingCollection/collection";

        Map<String,Object> params = new HashMap<>();
        params.put("officeBuildingId",id);

        HttpUtils.doPost(url, params, 0,null, callback);
    }
}
