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
    public final String response;
    public final String origUrl;

    public SuccessRunnable(HttpUtils2 client, HttpUtils2.RequestCallback callback, String response, int code, String origUrl) {
        this.client = client;
        this.callback = callback;
        this.response = response;
        this.code = code;
        this.origUrl = origUrl;
    }

    @Override
    public void run() {
        // An exception from requestSuccess goes to handleException, so the same callback then also
        // receives requestFailed.
        try {
            callback.requestSuccess(response, code, origUrl);
        } catch (Exception e) {
            client.handleException(code, origUrl, callback, e);
        }
    }
}
