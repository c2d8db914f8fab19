/*
 * Builds form maps for the login and phone-binding endpoints and sends each with one
 * HttpUtils.doPost call, using a raw HttpCallBack rather than the typed callbacks of the other
 * APIs. SMS login takes two calls: sendLoginSms, then loginBySms with the same phone and the
 * received captcha. WeChat login sends only the code, while binding a phone sends the phone, a
 * captcha and a wxTempToken together.
 */
package app.api.mine;

import java.util.HashMap;
import java.util.Map;

import top.syvivo.common.util.HttpUtils;

public class LoginApi {

    //wx的code登录
    public static void loginByWechat(String code, HttpUtils.HttpCallBack callBack){
        String url = "https://api.example/auth/login/app/wx";

        Map<String,Object> map =new HashMap<>();
        map.put("code",code);
        HttpUtils.doPost(url,map,0,null, callBack);
    }

    //验证码登录
    public static void loginBySms(String phone, String captcha,HttpUtils.HttpCallBack callBack){
        String url = "https://api.example/auth/login/sms";

        Map<String,Object> map =new HashMap<>();
        map.put("phone",phone);
        map.put("captcha",captcha);
        HttpUtils.doPost(url,map,0,null, callBack);
    }

    //发送登录验证码
    public static void sendLoginSms(String phone,HttpUtils.HttpCallBack callBack){
        String url = "https://api.example/auth/login/sendSms";

        Map<String,Object> map =new HashMap<>();
        map.put("phone",phone);
        HttpUtils.doPost(url,map,0,null, callBack);
    }

    //发送绑定手机号验证码
    public static void sendBindPhoneCaptcha(String phone,HttpUtils.HttpCallBack callBack){
        String url = "https://api.example/auth/login/sendBindPhoneCaptcha";

        Map<String,Object> map =new HashMap<>();
        map.put("phone",phone);
        HttpUtils.doPost(url,map,0,null, callBack);
    }

    //绑定手机号
    public static void bindWechatPhone(String phone, String wxTempToken,String captcha, HttpUtils.HttpCallBack callBack){
        String url = "https://api.example/auth/login/wxBindPhone";

        Map<String,Object> map =new HashMap<>();
        map.put("phone",phone);
        map.put("captcha",captcha);
        // The temporary token is passed through unchanged and nothing here stores it, so the
        // caller has to keep it between requesting the captcha and binding.
        map.put("wxTempToken",wxTempToken);
        HttpUtils.doPost(url,map,0,null, callBack);
    }
}
