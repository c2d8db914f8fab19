package app.net;

/**
 * app.net [网络]
 *
 * @描述: 请求成功回调线程
 */

public class SuccessRunnable implements Runnable {
    /**
     * Posted to HttpUtils2's main-looper handler, so requestSuccess runs on the main thread.
     */
    public final HttpUtils2 client;
    public final HttpUtils2.RequestCallback callback;
    public final int code;
    public final String body;
    public final String url;

    public SuccessRunnable(HttpUtils2 client, HttpUtils2.RequestCallback callback, String url, int code, String body) {
        this.client = client;
        this.callback = callback;
        this.url = url;
        this.code = code;
        this.body = body;
    }

    @Override
    public void run() {
        // An exception from requestSuccess goes to handleException, so the same callback then also
        // receives requestFailed.
        try {
            callback.requestSuccess(url, code, body);
        } catch (Exception e) {
            client.handleException(code, body, callback, e);
        }
    }
}
