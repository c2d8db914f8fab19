/*
 * Groups the account-side endpoints: favourites, user info, personal and company verification, a
 * landlord's buildings and room layouts, feedback, version and about info, and phone binding. Each
 * method builds a URL, sometimes a parameter map, and makes one HttpUtils.doPost call with the
 * caller's callback, keeping no state of its own. Paged lists take pageNo from the caller, who
 * tracks the page. The add and update calls for room layouts forward the caller's map as given.
 */
package app.api.mine;

import android.text.TextUtils;

import app.core.network.HttpUploads;

import java.util.HashMap;
import java.util.Map;

import top.syvivo.common.util.HttpUtils;
import top.syvivo.findhouse.bean.HouseType;
import top.syvivo.home.bean.OfficeBuilding;
import top.syvivo.mine.bean.UserInfo;

public class MineApi {

    //我的收藏(写字楼)列表
    public static void getOfficeBuildingCollections(int pageNo, HttpUploads.GetDataListCallBack<OfficeBuilding> callBack){
        String url = "https://api.example/officeBuildingCollection/pageList";

        Map<String,Object> params = new HashMap<>();
        // Only the page number is sent; the caller advances it, for example 1 then 2, to load
        // further pages into the same list.
        params.put("pageNo",pageNo);

        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //我的收藏(房间)列表
    public static void getRoomLayoutCollections(int pageNo, HttpUploads.GetDataListCallBack<HouseType> callBack){
        String url = "https://api.example/roomLayoutCollection/pageList";

        Map<String,Object> params = new HashMap<>();
        params.put("pageNo",pageNo);

        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //获取用户信息
    public static void getUserInfo(HttpUploads.GetDataCallBack<UserInfo> callBack){
        String url = "https://api.example/user/getInfo";

        HttpUtils.doPost(url, null, 0,null, callBack);
    }

    //个人认证
    public static void addPersonalAuth(String cardPositivePic,String cardFrontPic,String realName,String cardNum, HttpUploads.OperationCallBack callBack){
        String url = "https://api.example/personalAuth/add";

        Map<String,Object> params = new HashMap<>();
        // cardPositivePic goes out as cardJustPic and cardFrontPic as cardJustBackPic, so the
        // argument order decides which image lands under which key.
        params.put("name",realName);
        params.put("cardJustPic",cardPositivePic);
        params.put("cardJustBackPic",cardFrontPic);
        params.put("cardNum",cardNum);
        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //企业认证
    public static void addEnterpriseAuth(String licensePic,String name,String socialCreditCode, HttpUploads.OperationCallBack callBack){
        String url = "https://api.example/enterpriseAuth/add";

        Map<String,Object> params = new HashMap<>();
        params.put("name",name);
        params.put("creditCode",socialCreditCode);
        params.put("businessLicensePic",licensePic);
        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //获取我的发布
    public static void getLandlordBuildings(int state, String name,int pageNo, HttpUploads.GetDataListCallBack<OfficeBuilding> callBack){
        String url = "https://api.example/landlordOfficeBuilding/landlordPageList";

        Map<String,Object> params = new HashMap<>();
        params.put("state",state);
        params.put("pageNo",pageNo);
        // The name filter is added only when non-empty; TextUtils.isEmpty treats null and ""
        // alike, so both cases send just state and pageNo.
        if (!TextUtils.isEmpty(name)) params.put("name",name);

        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //删除房型
    public static void deleteRoomLayout(long id, HttpUploads.OperationCallBack callBack){
        String url = "https://api.example/landlordRoomLayout/delete";

        Map<String,Object> params = new HashMap<>();
        params.put("id",id);

        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //设置房型状态
    public static void updateRoomLayoutState(long id, int state, HttpUploads.OperationCallBack callBack){
        String url = "https://api.example/landlordRoomLayout/updateState";

        Map<String,Object> params = new HashMap<>();
        params.put("id",id);
        // state is passed through without any check here.
        params.put("state",state);

        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //房型详情
    public static void getRoomLayoutById(long id, HttpUploads.GetDataCallBack<Map> callBack){
        String url = "https://api.example/landlordRoomLayout/getById";

        Map<String,Object> params = new HashMap<>();
        params.put("id",id);

        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //编辑房型
    public static void updateRoomLayout(Map<String,Object> params, HttpUploads.OperationCallBack callBack){
        String url = "https://api.example/landlordRoomLayout/update";

        // params is sent as given; no id or city is added here.
        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //提交反馈
    public static void submitFeedback(String content, HttpUploads.OperationCallBack callBack){
        String url = "https://api.example/feedback/add";

        Map<String,Object> params = new HashMap<>();
        params.put("content",content);

        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //发布房型
    public static void addRoomLayout(Map<String,Object> params, HttpUploads.OperationCallBack callBack){
        String url = "https://api.example/landlordRoomLayout/add";

        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //获得版本信息
    public static void getLastVersionInfo(HttpUploads.GetDataCallBack<Map> callBack){
        String url = "https://api.example/version/getLastInfo";

        Map<String,Object> params = new HashMap<>();
        //类型固定传1
        params.put("type",1);

        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //获取房型列表
    public static void getLandlordRoomLayouts(int state,String keyWord, int pageNo, HttpUploads.GetDataListCallBack<HouseType> callBack){
        String url = "https://api.example/landlordRoomLayout/pageList";

        Map<String,Object> params = new HashMap<>();
        // Unlike getLandlordBuildings, the keyword is put even when null or empty, and the state
        // argument is sent under the key type.
        params.put("name",keyWord);
        params.put("pageNo",pageNo);
        params.put("type",state);

        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //申请入驻
    public static void applySettled(long id, String phone, HttpUploads.OperationCallBack callBack){
        String url = "https://api.example/landlordOfficeBuilding/applySettled";

        Map<String,Object> params = new HashMap<>();
        params.put("id",id);
        // The phone is sent as businessPhone together with the building id.
        params.put("businessPhone",phone);

        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //===========账号和安全===========
    //发送手机验证码，type为1时发送解绑验证码，否则发送绑定验证码
    public static void sendPhoneCaptcha(String phone,int type, HttpUtils.HttpCallBack httpCallBack){
        // The base ends in a slash so the endpoint name can be appended: type 1 gives
        // .../auth/login/sendUnBindPhoneCaptcha, and type 0 or 2 gives
        // .../auth/login/sendBindPhoneCaptcha.
        String url = "https://api.example/auth/login/";
        switch (type){
            case 1:
                url = url.concat("sendUnBindPhoneCaptcha");
                break;
            // Every type other than 1, negatives included, ends up here.
            default:
                url = url.concat("sendBindPhoneCaptcha");
                break;
        }

        Map<String,Object> params = new HashMap<>();
        params.put("phone",phone);

        HttpUtils.doPost(url, params, 0,null, httpCallBack);
    }

    //验证手机号
    public static void validatePhone(String phone,String captcha, HttpUploads.OperationCallBack callBack){
        String url = "https://api.example/user/validatePhone";

        Map<String,Object> params = new HashMap<>();
        params.put("phone",phone);
        params.put("captcha",captcha);

        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //换绑手机号
    public static void changePhone(String oldPhone, String oldCaptcha, String newPhone, String newCaptcha, HttpUploads.OperationCallBack callBack){
        String url = "https://api.example/user/bindingPhone";

        // Both numbers travel with their own captcha in one request, so both captchas must already
        // be in hand before this call.
        Map<String,Object> params = new HashMap<>();
        params.put("oldPhone",oldPhone);
        params.put("oldCaptcha",oldCaptcha);
        params.put("newPhone",newPhone);
        params.put("newCaptcha",newCaptcha);

        HttpUtils.doPost(url, params, 0,null, callBack);
    }

    //===========关于===========
    //获取关于信息
    public static void getAboutInfo(HttpUploads.GetDataCallBack<Map> callBack){
        String url = "https://api.example/aboutSyvivo/getLastInfo";

        HttpUtils.doPost(url, null, 0,null, callBack);
    }
}
