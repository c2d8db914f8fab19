/*
 * Calls RequestCallback.requestSuccess with the response text, request code and original url once
 * deliverSuccess has posted it to the main-looper handler.
 */
package app.net;

/**
 * app.net [网络]
 *
 * @描述: 请求成功回调线程
 */

public class SuccessRunnable implements Runnable {
    /**
     * Posted to OkHttpUtils's main-looper handler, so requestSuccess runs on the main thread.
     */
    public final OkHttpUtils client;
    public final OkHttpUtils.RequestCallback callback;
    public final int code;
    public final String response;
    public final String origUrl;

    public SuccessRunnable(OkHttpUtils client, OkHttpUtils.RequestCallback callback, String response, int code, String origUrl) {
        this.client = client;
        this.callback = callback;
        this.response = response;
        this.code = code;
        this.origUrl = origUrl;
    }

    @Override
    public void run() {
        try {
            // An exception thrown by requestSuccess becomes a failure for the same request. The
            // same callback can therefore get a posted requestFailed after a success it only
            // partly handled.
            callback.requestSuccess(response, code, origUrl);
        } catch (Exception e) {
            client.handleException(code, origUrl, callback, e);
        }
    }
}
