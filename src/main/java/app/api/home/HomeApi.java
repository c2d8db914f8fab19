/*
 * Fetches two home-screen lists by POST through HttpUtils.doPost: the city list, sent with no
 * parameters, and the advertisements, filtered by the city stored in Prefs with type fixed at 1.
 */
package app.api.home;

import app.core.Prefs;
import app.core.network.HttpUploads;

import java.util.HashMap;
import java.util.Map;

import top.syvivo.common.util.HttpUtils;
import top.syvivo.home.bean.City;

public class HomeApi {

    //获取城市列表
    public static void getCityList(HttpUploads.GetDataListCallBack<City> callBack){
        String url = "https://api.example/region/cityList";

        HttpUtils.doPost(url, null, 0,null, callBack);
    }

    public static void getAdvertisementList(HttpUploads.GetDataListCallBack<Map> callBack){
        String url = "https://api.example/advertisement/list";

        Map<String,Object> hashMap = new HashMap<>();
        hashMap.put("cityId",Prefs.getCity().first);
        hashMap.put("type",1);

        HttpUtils.doPost(url, hashMap, 0,null, callBack);
    }
}
