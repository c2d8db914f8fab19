/*
 * Sends GET, form POST and file upload requests through OkHttpUtils and turns each server reply
 * into one call on an HttpCallBack. Each public overload that takes an HttpCallBack wraps it in a
 * MyCallBack, which records the request type, url, params and files, then passes it to the
 * matching MyCallBack overload. That overload checks the network, adds a "token" header read from
 * Prefs and starts the request. MyCallBack parses the JSON reply into RequestResult, maps its
 * state to a status code and calls the HttpCallBack. Shared state is the static callbackMap, which
 * keeps tagged callbacks reachable until a reply arrives, and the Prefs token, which a 407 reply
 * refreshes before the same request is sent again.
 */
package top.syvivo.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import app.core.Prefs;
import app.core.TokenFetcher;
import org.greenrobot.eventbus.EventBus;
import app.log.LogHelper;
import app.util.JsonUtils;
import app.net.OkHttpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.syvivo.common.EventBusEvents;
import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.base.MyBaseFragment;

/**
 * 网络请求工具类
 */
public class HttpUtils {

    /**
     * 网络请求结束，服务器返回码无数据
     */
    public static final int STATUS_RESPONSE_ERROR = 0;
    /**
     * 网络请求结束，服务器返回码结果正确
     */
    public static final int STATUS_RESPONSE_OK = 1;
    /**
     * 网络请求结束，服务器请求失败
     */
    public static final int STATUS_RESPONSE_FAILED = -1;
    /**
     * 请求时网络不可用
     */
    public static final int STATUS_RESPONSE_NETWORK_UNAVAILABLE = -2;

    /**
     * 请求成功
     */
    public static final int RESPONSE_CODE_SUCCESS = 200;

    /**
     * 未登录
     */
    public static final int RESPONSE_CODE_NO_LOGIN = 406;

    /**
     * Token无效
     */
    public static final int RESPONSE_CODE_NO_TOKEN = 407;

    /**
     * 按请求标识分组保存的回调
     */
    public static Map<String, List<HttpCallBack>> callbackMap = new HashMap<>();

    /**
     * 判断当前网络可用性
     *
     * @param context
     * @return 当前网络可用返回true, 否则返回false
     */
    public static boolean checkNetWorkConnection(Context context) {
        // DeviceUtils.isNetworkConnected decides the result; on false a short toast from a string
        // resource is shown here, so callers need not show their own no-network message.
        if (DeviceUtils.isNetworkConnected(context)) {
            return true;
        } else {
            LogHelper.getInstance().debug("HttpUtils", "--->" + "checkNetWorkConnection: 当前网络不可用");
            Toast.makeText(context, 2131558458, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 执行GET请求
     *
     * @param url         请求URL
     * @param requestCode 请求码
     * @param attach      附加信息
     * @param callBack    回调
     */
    public static void doGet(String url, int requestCode, String attach, HttpCallBack callBack) {
        // The MyCallBack stores the request type, url and params so that a 407 reply can send the
        // same request again.
        MyCallBack myCallBack = new MyCallBack(MyCallBack.TYPE_REQUEST_GET, url, null, requestCode, attach, callBack);
        // myCallBack has the static type MyCallBack, so this call resolves to the MyCallBack
        // overload that does the work and does not recurse.
        doGet(url, requestCode, attach, myCallBack);
    }

    /**
     * @param url          请求URL
     * @param param        请求参数
     * @param requestCode  请求码
     * @param attach       附加信息
     * @param myHttpCallBack 回调
     */
    public static void uploadFilesWithByteArray(String url, Map<String, Pair<String, byte[]>> fileMap, Map<String, Object> param, int requestCode, String attach, HttpCallBack myHttpCallBack) {
        // fileMap is kept in the wrapper so that the multipart request can be sent again after a
        // token refresh.
        MyCallBack myCallBack = new MyCallBack(MyCallBack.TYPE_REQUEST_MULTIPART, url, param, fileMap, requestCode, null, myHttpCallBack);
        uploadFilesWithByteArray(url, fileMap, param, requestCode, attach, myCallBack);
    }

    /**
     * 执行POST请求
     *
     * @param url         请求URL
     * @param param       请求参数
     * @param requestCode 请求码
     * @param attach      附加信息
     * @param callBack    回调
     */
    public static void doPost(String url, Map<String, Object> param, int requestCode, String attach, HttpCallBack callBack) {
        MyCallBack myCallBack = new MyCallBack(MyCallBack.TYPE_REQUEST_POST, url, param, requestCode, attach, callBack);
        doPost(url, param, requestCode, attach, myCallBack);
    }

    /**
     * 上传文件
     *
     * @param url         请求URL
     * @param param       请求参数
     * @param requestCode 请求码
     * @param attach      附加信息
     * @param callBack    回调
     */
    public static void uploadFile(String url, Map<String, Object> param, int requestCode, String attach, HttpCallBack callBack) {
        MyCallBack myCallBack = new MyCallBack(MyCallBack.TYPE_REQUEST_UPLOAD, url, param, requestCode, attach, callBack);
        uploadFile(url, param, requestCode, attach, myCallBack);
    }

    /**
     * 以字节数组上传文件
     *
     * @param url         请求URL
     * @param fileMap     文件
     * @param param       请求参数
     * @param requestCode 请求码
     * @param attach      附加信息
     * @param myCallBack  回调
     */
    public static void uploadFilesWithByteArray(String url, Map<String, Pair<String, byte[]>> fileMap, Map<String, Object> param, int requestCode, String attach, MyCallBack myCallBack) {
        // The network check comes first; when it fails, the wrapper reports
        // STATUS_RESPONSE_NETWORK_UNAVAILABLE and no request is sent.
        if (!HttpUtils.checkNetWorkConnection(MyApplication.getContext())) {
            myCallBack.noNetWorkConnected(requestCode, attach);
            return;
        }

        // A null param becomes an empty map, so OkHttpUtils always receives a map.
        if (param == null) {
            param = new HashMap<>();
        }
        // The token is read at send time, so a request sent again after Prefs.saveToken carries
        // the new token.
        String token = Prefs.getToken();

        Map<String, Object> headers = new HashMap<>();
        headers.put("token", token);

        // OkHttpUtils reports back through myCallBack's requestSuccess or requestFailed.
        OkHttpUtils.getInstance().postFilesWithByteArray(url, requestCode, fileMap, param, headers, attach, myCallBack);
    }

    /**
     * 上传文件
     *
     * @param url         请求URL
     * @param param       请求参数
     * @param requestCode 请求码
     * @param myCallBack  回调
     */
    public static void uploadFile(String url, Map<String, Object> param, int requestCode, String attach, MyCallBack myCallBack) {
        // Same order as the byte-array upload: network check, then a non-null param map, then the
        // token header.
        if (!HttpUtils.checkNetWorkConnection(MyApplication.getContext())) {
            myCallBack.noNetWorkConnected(requestCode, attach);
            return;
        }

        if (param == null) {
            param = new HashMap<>();
        }
        String token = Prefs.getToken();

        Map<String, Object> headers = new HashMap<>();
        headers.put("token", token);

        OkHttpUtils.getInstance().postFile(url, requestCode, headers, param, null, attach, myCallBack);
    }

    /**
     * 执行GET请求
     *
     * @param url         请求URL
     * @param requestCode 请求码
     * @param callBack    回调
     */
    public static void doGet(String url, int requestCode, HttpCallBack callBack) {
        // This overload has no attach argument, so null is passed as attach, both to the wrapper
        // and to the request.
        MyCallBack httpCallBack = new MyCallBack(MyCallBack.TYPE_REQUEST_GET, url, null, requestCode, null, callBack);
        doGet(url, requestCode, null, httpCallBack);
    }

    /**
     * 执行POST请求
     *
     * @param url         请求URL
     * @param param       请求参数
     * @param requestCode 请求码
     * @param callBack    回调
     */
    public static void doPost(String url, Map<String, Object> param, int requestCode, HttpCallBack callBack) {
        MyCallBack httpCallBack = new MyCallBack(MyCallBack.TYPE_REQUEST_POST, url, param, requestCode, null, callBack);
        doPost(url, param, requestCode, null, httpCallBack);
    }

    /**
     * 执行GET请求
     *
     * @param callBack 用于网络请求回调
     */
    public static void doGet(String url, int requestCode, String attach, MyCallBack callBack) {
        // GET sends no parameters, and its only header is the token.
        if (checkNetWorkConnection(MyApplication.getContext())) {
            OkHttpUtils httpUtils = OkHttpUtils.getInstance();
            String token = Prefs.getToken();
            Map<String, Object> headers = new HashMap<>();
            headers.put("token", token);
            httpUtils.get(url, requestCode, headers, attach, callBack);
        } else {
            callBack.noNetWorkConnected(requestCode, attach);
        }
    }

    /**
     * 执行POST请求
     *
     * @param callBack 用于网络请求回调
     */
    public static void doPost(String url, Map<String, Object> param, int requestCode, String attach, MyCallBack callBack) {
        if (!checkNetWorkConnection(MyApplication.getContext())) {
            callBack.noNetWorkConnected(requestCode, attach);
            return;
        }
        // The caller's map is used as is when it is non-null, so the timeStamp added below also
        // appears in that map.
        if (param == null) {
            param = new HashMap<>();
        }
        String token = Prefs.getToken();
        //加入时间戳，规定格式
        param.put("timeStamp", (new Date().getTime()) + "");

        // param now carries timeStamp in milliseconds as a decimal string. When a 407 reply sends
        // the request again, the same map comes back here and put replaces the old timeStamp with
        // a fresh one.
        OkHttpUtils httpUtils = OkHttpUtils.getInstance();
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", token);
        // The params are sent as form fields, with the token as a header.
        httpUtils.postForm(url, requestCode, param, headers, attach, callBack);
    }

    /**
     * 用于网络请求回调
     */
    public interface HttpCallBack {

        /**
         * @param isSuccess   请求处理是否成功(后台)
         * @param resultCode  请求返回码(后台)
         * @param requestCode 请求码(自定义)
         * @param attach      附加信息(自定义)
         */
        void onHttpCallBack(boolean isSuccess, int resultCode, RequestResult result, int requestCode, String attach);
    }

    /**
     * 请求结果，包括记录总数，页号，页总数，和JSON类型的data
     */
    public static class RequestResult {
        public int count;
        /**
         * Compared with RESPONSE_CODE_SUCCESS, RESPONSE_CODE_NO_LOGIN and RESPONSE_CODE_NO_TOKEN
         * to pick how the reply is handled.
         */
        public int state;
        /**
         * Payload string; after a temporary token fetch it holds the new token that gets saved.
         */
        public String result;
        public int pageNo;
        /**
         * When state is none of the three known codes and msg is non-empty, it is shown as a long
         * toast.
         */
        public String msg;
        public int pageCount;
    }

    /**
     * 对{@link HttpCallBack}的再次包装
     */
    private static class MyCallBack implements OkHttpUtils.RequestCallback {

        /**
         * These request types pick which HttpUtils method is called when the request is sent again
         * after a 407 reply.
         */
        private static final int TYPE_REQUEST_GET = 0;
        private static final int TYPE_REQUEST_POST = 1;
        private static final int TYPE_REQUEST_UPLOAD = 2;
        private static final int TYPE_REQUEST_MULTIPART = 3;

        /**
         * A copy of the original request's arguments, read only when the request is sent again.
         */
        public int requestType;
        public String url;
        public Map<String, Object> param;
        public int requestCode;
        public String attach;
        public Map<String, Pair<String, byte[]>> fileMap;

        /**
         * The constructor sets exactly one of these two: directCallBack when there is no request
         * tag, weakCallBack when the callback is held in callbackMap under a tag.
         */
        public HttpCallBack directCallBack;
        public WeakReference<HttpCallBack> weakCallBack;
        /**
         * The tag under which the callback is listed in callbackMap; removeCallback sets it to
         * null once that list is empty.
         */
        public String httpCallbackKey;

        public MyCallBack(int requestType, String url, Map<String, Object> param, int requestCode, String attach, HttpCallBack callBack) {
            this(requestType, url, param, null, requestCode, attach, callBack);
        }

        public MyCallBack(int requestType, String url, Map<String, Object> param, Map<String, Pair<String, byte[]>> fileMap,
                          int requestCode, String attach, HttpCallBack callBack) {
            // The callback is stored according to the object ReflectionUtils.getExternalClass
            // returns for it; if that call throws NoSuchFieldException, the object stays null and
            // the callback is held directly.
            Object externalClass = null;
            try {
                externalClass = ReflectionUtils.getExternalClass(callBack);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            if (externalClass != null) {
                // Only a MyBaseActivity or MyBaseFragment supplies a request tag; any other object
                // leaves the key null.
                if (externalClass instanceof MyBaseActivity) {
                    httpCallbackKey = ((MyBaseActivity) externalClass).getRequestTag();
                } else if (externalClass instanceof MyBaseFragment) {
                    httpCallbackKey = ((MyBaseFragment) externalClass).getRequestTag();
                }
                // With a tag, the callback is added to the static list, which keeps it strongly
                // reachable while it is listed, and the wrapper holds only a weak reference. An
                // empty tag falls back to a direct reference.
                if (!TextUtils.isEmpty(httpCallbackKey)) {
                    List<HttpCallBack> callbackList = callbackMap.get(httpCallbackKey);
                    if (callbackList == null) {
                        callbackList = new ArrayList<>();
                        callbackMap.put(httpCallbackKey, callbackList);
                    }
                    callbackList.add(callBack);
                    weakCallBack = new WeakReference<>(callBack);
                } else {
                    directCallBack = callBack;
                }
            } else {
                directCallBack = callBack;
            }
            this.requestType = requestType;
            this.url = url;
            this.param = param;
            this.fileMap = fileMap;
            this.requestCode = requestCode;
            this.attach = attach;
        }

        /**
         * The direct reference wins. Otherwise the weak reference is used, which can return null
         * once the callback is no longer reachable, so every caller checks for null.
         */
        private HttpCallBack getCallBack() {
            HttpCallBack callBack = directCallBack;
            if (callBack == null) {
                callBack = weakCallBack == null ? null : weakCallBack.get();
            }
            return callBack;
        }

        @Override
        public void requestSuccess(String data, int requestCode, String attach) {
            // With no callback left, the reply is only logged and dropped.
            HttpCallBack httpCallBack = getCallBack();
            if (httpCallBack == null) {
                LogHelper.getInstance().error("MyCallBack", "--->requestSuccess: " + "callBack==null");
                return;
            }
            // A body that JsonUtils cannot parse is handled like a transport failure:
            // requestFailed shows its toast and reports STATUS_RESPONSE_FAILED.
            RequestResult requestResult = JsonUtils.parseObject(data, RequestResult.class);
            if (requestResult == null) {
                LogHelper.getInstance().debug("MyCallBack", "--->requestSuccess: " + "json=" + data);
                requestFailed(requestCode, attach);
                return;
            }
            // These defaults apply to any state that is not 200: isSuccess false and resultCode 0
            // (STATUS_RESPONSE_ERROR).
            boolean isSuccess = false;
            int resultFinalCode = 0;
            if (requestResult.state == RESPONSE_CODE_SUCCESS) {
                isSuccess = true;
                resultFinalCode = STATUS_RESPONSE_OK;
            } else if (requestResult.state == RESPONSE_CODE_NO_LOGIN ||
                    requestResult.state == RESPONSE_CODE_NO_TOKEN && Prefs.isLoggedIn()) {
                // Because && binds tighter than ||, this branch runs for every 406 and for 407
                // only while Prefs.isLoggedIn(). A 407 while logged out goes to the token fetch
                // below.
                LogHelper.getInstance().debug("MyCallBack", "--->requestSuccess: " + "state=" + requestResult.state);
                // 登录无效,跳转到登录界面
                Prefs.markLoggedOut(Prefs.getToken());
                // A subscriber to this EventBus command opens the login screen. The callback gets
                // STATUS_RESPONSE_ERROR with the parsed result, and the method returns before the
                // shared delivery at the end.
                EventBus.getDefault().post(new EventBusEvents.CommandEvent(EventBusEvents.CommandEvent.Command.OPEN_LOGIN_ACTIVITY));
                httpCallBack.onHttpCallBack(isSuccess, STATUS_RESPONSE_ERROR, requestResult, requestCode, attach);
                return;
            } else if (requestResult.state == RESPONSE_CODE_NO_TOKEN) {
                // For 407 while logged out, a temporary token is fetched first, and the caller
                // hears back only when that fetch finishes. requestSuccess itself returns at once.
                TokenFetcher.fetchTempToken(new HttpCallBack() {

                    @Override
                    public void onHttpCallBack(boolean isSuccess, int resultCode, RequestResult result, int requestCode, String attach) {
                        // The callback is looked up again because the fetch finishes later; by
                        // then the weak reference may be empty and the reply is dropped.
                        HttpCallBack callBack = getCallBack();
                        if (callBack == null) {
                            // GC了
                            return;
                        }
                        // The new token is taken from result.result and saved only when the fetch
                        // succeeded and returned a non-empty string.
                        if (isSuccess && !TextUtils.isEmpty(result.result)) {
                            Prefs.saveToken(result.result);
                            // callBack has the type HttpCallBack, so each call resolves to the
                            // HttpCallBack overload, which builds a new MyCallBack and picks up
                            // the saved token. MyCallBack.this is needed for requestCode and
                            // attach because this method's own parameters with those names belong
                            // to the token fetch.
                            switch (requestType) {
                                case TYPE_REQUEST_GET:
                                    doGet(url, MyCallBack.this.requestCode, MyCallBack.this.attach, callBack);
                                    break;
                                case TYPE_REQUEST_POST:
                                    doPost(url, param, MyCallBack.this.requestCode, MyCallBack.this.attach, callBack);
                                    break;
                                case TYPE_REQUEST_UPLOAD:
                                    uploadFile(url, param, MyCallBack.this.requestCode, MyCallBack.this.attach, callBack);
                                    break;
                                case TYPE_REQUEST_MULTIPART:
                                    uploadFilesWithByteArray(url, fileMap, param, MyCallBack.this.requestCode, MyCallBack.this.attach, callBack);
                            }
                        } else {
                            // When the fetch fails, a generic toast is shown and the callback gets
                            // a null result, so callers must handle a null RequestResult here.
                            MyApplication.showLongToast(2131558480);
                            callBack.onHttpCallBack(false, STATUS_RESPONSE_ERROR, null, MyCallBack.this.requestCode, MyCallBack.this.attach);
                        }
                    }
                });
                return;
            } else {
                // For other states, a non-empty msg is shown and its state becomes the resultCode;
                // for example, state 500 gives isSuccess false and resultCode 500. Without msg, a
                // generic toast is shown and resultCode stays 0.
                if (requestResult.msg != null && requestResult.msg.length() > 0) {
                    LogHelper.getInstance().debug("MyCallBack", "--->requestSuccess: " + "requestCode=" + requestCode +
                            ";state=" + requestResult.state + ";msg=" + requestResult.msg);
                    MyApplication.showLongToast(requestResult.msg);
                    resultFinalCode = requestResult.state;
                } else {
                    MyApplication.showLongToast(2131558480);
                }
            }
            // Only state 200 and the other-state branch reach this point; after delivery, the
            // callback is taken out of its tag list.
            httpCallBack.onHttpCallBack(isSuccess, resultFinalCode, requestResult, requestCode, attach);
            removeCallback(httpCallBack);
        }

        @Override
        public void requestFailed(int requestCode, String attach) {
            // The failure toast is shown even when no callback is left to notify.
            Toast.makeText(MyApplication.getContext(), 2131558457, Toast.LENGTH_SHORT).show();
            HttpCallBack callBack = getCallBack();
            if (callBack != null) {
                callBack.onHttpCallBack(false, STATUS_RESPONSE_FAILED, null, requestCode, attach);
                removeCallback(callBack);
            }
        }

        /**
         * List.remove drops one equal entry. When the list becomes empty, the map entry is removed
         * and the key is cleared, so later calls skip the lookup.
         */
        private void removeCallback(HttpCallBack httpCallBack) {
            if (!TextUtils.isEmpty(httpCallbackKey)) {
                List<HttpCallBack> callbackList = callbackMap.get(httpCallbackKey);
                if (callbackList != null && callbackList.size() > 0) {
                    callbackList.remove(httpCallBack);
                    if (callbackList.isEmpty()) {
                        callbackMap.remove(httpCallbackKey);
                        httpCallbackKey = null;
                    }
                }
            }
        }

        /**
         * Called before any request is sent, with STATUS_RESPONSE_NETWORK_UNAVAILABLE and a null
         * result.
         */
        public void noNetWorkConnected(int requestCode, String attach) {
            HttpCallBack callBack = getCallBack();
            if (callBack != null) {
                callBack.onHttpCallBack(false, STATUS_RESPONSE_NETWORK_UNAVAILABLE, null, requestCode, attach);
            }
        }
    }
}
