/*
 * Wraps one OkHttpClient for form, multipart and download requests and hands results back on the
 * main thread. get, postForm, postFilesWithByteArray and postFile each fill a Request.Builder with
 * a method and body. execute then adds the headers and url and enqueues a ResponseCallback, while
 * download enqueues a DownloadCallback instead. Those callbacks run off the main thread and report
 * through deliverSuccess, deliverFailure or handleException, which post a SuccessRunnable or
 * FailureRunnable to a main-looper handler. The request code and original url travel with every
 * call, so one RequestCallback can tell its requests apart.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import app.log.LogHelper;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * app.net [网络]
 *
 * @描述: Http请求工具类
 */
public class OkHttpUtils {
    /**
     * Shared instance from getInstance, built without cookies; other instances can still be built
     * with the constructor.
     */
    public static OkHttpUtils instance;
    /**
     * 超时时间（秒）
     */
    public int timeoutSeconds = 20;
    /**
     * Client used by every request. The constructor rebuilds it from clientBuilder, so it carries
     * the timeout and any server interceptor.
     */
    public OkHttpClient client;
    public OkHttpClient.Builder clientBuilder;
    /**
     * Bound to the main looper, so every posted callback runs on the main thread.
     */
    public Handler handler;
    public String tag = "HttpUtils";

    /**
     * @param withCookie 是否要保存cookie
     */
    public OkHttpUtils(boolean withCookie) {
        if (null != client) return;
        if (withCookie) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The jar keeps cookies per host in memory for as long as this client exists.
            builder.cookieJar(new MemoryCookieJar(this));
            client = builder.build();
        } else {
            client = new OkHttpClient();
        }
        // connectTimeout reads timeoutSeconds (20) at construction, so changing the field later
        // does not affect this client.
        clientBuilder = client.newBuilder();
        clientBuilder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        // System property app.server.url (e.g. http://127.0.0.1:8080): every request goes to that
        // scheme, host and port, keeping its path and query. Unset, urls stay as written.
        String serverUrl = System.getProperty("app.server.url");
        if (serverUrl != null) {
            // HttpUrl.get throws IllegalArgumentException on a malformed property value, which
            // makes the constructor fail.
            HttpUrl server = HttpUrl.get(serverUrl);
            clientBuilder.addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
        }
        client = clientBuilder.build();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the text after the last "/". "a/b/app.apk" gives "app.apk", a url ending in "/"
     * gives "", and a url with no "/" is returned whole.
     */
    public final String getFileNameFromUrl(String url) {
        int index = url.lastIndexOf("/");
        return url.substring(index + 1);
    }

    /**
     * These static accessors let the callback classes reach the name helper, the tag and the
     * handler.
     */
    public static String getFileName(OkHttpUtils client, String url) {
        return client.getFileNameFromUrl(url);
    }

    public static String getTag(OkHttpUtils client) {
        return client.tag;
    }

    public static Handler getHandler(OkHttpUtils client) {
        return client.handler;
    }

    /**
     * Double-checked creation locked on the class; the shared instance never stores cookies.
     */
    public static OkHttpUtils getInstance() {
        if (instance == null)
            synchronized (OkHttpUtils.class) {
                if (instance == null) instance = new OkHttpUtils(false);
            }
        return instance;
    }

    /**
     * get请求
     *
     * @param url      请求路径
     * @param headers  请求头
     * @param callback 响应回调
     */
    public void get(String url, int requestCode, Map<String, Object> headers, String origUrl, RequestCallback callback) {
        // The headers map is sent as request headers by execute, not as query parameters.
        Request.Builder builder = new Request.Builder();
        builder.get();
        execute(builder, url, headers, requestCode, origUrl, callback);
    }

    /**
     * post请求（表单）
     *
     * @param url      请求路径
     * @param formParams 表单参数（请求体）
     * @param headers  请求头
     * @param callback 响应回调
     */
    public void postForm(String url, int requestCode, Map<String, Object> formParams, Map<String, Object> headers, String origUrl, RequestCallback callback) {
        // The first map is sent as a form-urlencoded POST body; execute then adds headers as
        // request headers. Each value is converted with "" + value, so a null value becomes "null".
        Request.Builder builder = new Request.Builder();
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (null != formParams && !formParams.isEmpty()) {
            for (Map.Entry entry : formParams.entrySet()) {
                formBuilder.add((String) entry.getKey(), "" + entry.getValue());
            }
        }
        builder.post(formBuilder.build());
        execute(builder, url, headers, requestCode, origUrl, callback);
    }

    /**
     * 普通的文件下载请求
     *
     * @param url              请求路径
     * @param savePath         保存路径
     * @param callback         响应回调
     * @param progressListener 下载进度监听
     */
    public void download(String url, String savePath, int requestCode, String origUrl, ProgressListener progressListener, RequestCallback callback) {
        Request.Builder builder = new Request.Builder();
        // download sets the url itself and skips execute, so it sends no custom headers. Its
        // response goes to DownloadCallback, which uses url for the default file name.
        builder.url(url);
        Request request = builder.build();
        client.newCall(request).enqueue(new DownloadCallback(this, requestCode, origUrl, callback, savePath, url, progressListener));
    }


    /**
     * multipart 上传文件及参数
     *
     * @param url      请求路径
     * @param params   文件参数（字段名 -> 文件名与文件内容）
     * @param ps       请求参数
     * @param headers  请求头
     * @param origUrl  原请求路径
     * @param callback 请求回调
     */
    public void postFilesWithByteArray(String url, int requestCode, Map<String, Pair<String, byte[]>> params, Map<String, Object> ps, Map<String, Object> headers, String origUrl, RequestCallback callback) {
        Request.Builder builder = new Request.Builder();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);

        // 上传文件
        if (null != params && !params.isEmpty()) {
            for (Map.Entry<String, Pair<String, byte[]>> entry : params.entrySet()) {
                Pair<String, byte[]> files = entry.getValue();
                // The media type comes from the file name in Pair.first, and Pair.second holds the
                // bytes sent as that part.
                MediaType mediaType = getMediaType(files.first);
                RequestBody body = RequestBody.create(mediaType, files.second);
                // The map key becomes the form field name, and Pair.first the filename of the
                // part.
                multipartBuilder.addFormDataPart(entry.getKey(), files.first, body);
            }
        }
        // 上传参数
        if (null != ps && !ps.isEmpty()) {
            for (Map.Entry entry : ps.entrySet()) {
                // Plain fields come after the file parts. Each value is converted with "" + value,
                // so null becomes "null".
                multipartBuilder.addFormDataPart((String) entry.getKey(), "" + entry.getValue());
            }
        }
        builder.post(multipartBuilder.build());
        execute(builder, url, headers, requestCode, origUrl, callback);
    }

    /**
     * 根据文件扩展名获取 MediaType，未知类型为 multipart/form-data
     */
    public static MediaType getMediaType(String fileName) {
        String mediaType = "multipart/form-data";
        // Takes the text after the last "." and matches it case-insensitively. "Photo.JPG" gives
        // image/jpg, "a.png" gives image/png, and "notes.txt" falls back to multipart/form-data. A
        // name without a dot is compared whole.
        String type = fileName.substring(fileName.lastIndexOf(".") + 1);
        switch (type.toLowerCase()) {
            case "png":
                mediaType = "image/png";
                break;
            case "jpg":
                mediaType = "image/jpg";
                break;
        }
        return MediaType.parse(mediaType);
    }

    /**
     * 上传文件
     *
     * @param headers   请求头
     * @param files     文件参数（值为 File 时作为文件上传）
     * @param mediaType 文件类型，为空时使用 application/octet-stream
     */
    public void postFile(String url, int requestCode, Map<String, Object> headers, Map<String, Object> files, String mediaType, String origUrl, RequestCallback callback) {
        Request.Builder builder = new Request.Builder();

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);

        // A null mediaType defaults to application/octet-stream, and that one type is applied to
        // every File part.
        if (null == mediaType) mediaType = "application/octet-stream";
        if (null != files && !files.isEmpty())
            for (Map.Entry entry : files.entrySet()) {
                // File values are sent from disk as file parts named by file.getName(). Any other
                // value becomes a text field via "" + value.
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    RequestBody body = RequestBody.create(MediaType.parse(mediaType), file);
                    multipartBuilder.addFormDataPart((String) entry.getKey(), file.getName(), body);
                } else {
                    multipartBuilder.addFormDataPart((String) entry.getKey(), "" + entry.getValue());
                }

            }

        builder.post(multipartBuilder.build());
        execute(builder, url, headers, requestCode, origUrl, callback);
    }


    /**
     * 请求成功回调
     */
    public void deliverSuccess(String response, int requestCode, String origUrl, RequestCallback callback) {
        // Called from OkHttp threads; posting moves requestSuccess onto the main thread.
        handler.post(new SuccessRunnable(this, callback, response, requestCode, origUrl));
    }


    /**
     * 请求失败回调
     *
     * @param code    请求码
     * @param message 失败原因
     */
    public void deliverFailure(int code, String message, RequestCallback callback) {
        handler.post(new FailureRunnable(this, callback, code, message));
    }

    /**
     * code and message are passed to deliverFailure unchanged. The callbacks here pass the request
     * code and the original url, so requestFailed receives the url and the exception text reaches
     * only the debug log.
     */
    public void handleException(int code, String message, RequestCallback callback, Exception e) {
        LogHelper.getInstance().debug("OkHttpUtils", "--->requestFailed: Exception：" + e.getMessage());
        deliverFailure(code, message, callback);
    }

    /**
     * 真正开始进行请求
     *
     * @param originUrl 请求的原始路径（用来判断是那个请求）
     */
    public final void execute(Request.Builder builder, String url, Map<String, Object> headers, int code, String originUrl, RequestCallback callback) {
        // Headers are added, not set, so they sit alongside any the builder already holds. Values
        // become strings via "" + value.
        if (null != headers && !headers.isEmpty()) {
            for (Map.Entry entry : headers.entrySet()) {
                builder.addHeader((String) entry.getKey(), "" + entry.getValue());
            }
        }
        builder.url(url);
        Request request = builder.build();
        // enqueue returns at once; the ResponseCallback later receives the result on an OkHttp
        // thread.
        client.newCall(request).enqueue(new ResponseCallback(this, code, originUrl, callback));
    }


    /**
     * Both methods are called on the main thread through the handler.
     */
    public interface RequestCallback {
        /**
         * 接口请求失败
         */
        void requestFailed(int requestCode, String message);

        /**
         * 接口请求成功
         *
         * @param response    响应结果
         * @param requestCode 请求码
         * @param origUrl     请求的原始路径（用来判断是那个请求）
         */
        void requestSuccess(String response, int requestCode, String origUrl);
    }

    /**
     * 下载进度回调接口
     */
    public interface ProgressListener {
        /**
         * 下载进度回调
         *
         * @param progress 下载进度
         */
        void onProgressChanged(int progress);
    }
}
