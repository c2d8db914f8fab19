/*
 * Delivers a failure to the RequestCallback. OkHttpUtils.deliverFailure posts it to the
 * main-looper handler, so requestFailed runs on the main thread with the stored code and message.
 */
package app.net;

/**
 * app.net [网络]
 *
 * @描述: 请求失败回调线程
 */

public class FailureRunnable implements Runnable {
    public final OkHttpUtils client;
    public final OkHttpUtils.RequestCallback callback;
    public final int code;
    public final String message;

    public FailureRunnable(OkHttpUtils client, OkHttpUtils.RequestCallback callback, int code, String message) {
        this.client = client;
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        callback.requestFailed(code, message);
    }

}
