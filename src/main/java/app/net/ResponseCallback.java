package app.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

/**
 * app.net [网络]
 *
 * @描述: 请求默认响应回调
 */

public class ResponseCallback implements Callback {
    public final OkHttpUtils client;
    public final int requestId;
    public final String url;
    public final OkHttpUtils.RequestCallback callback;

    public ResponseCallback(OkHttpUtils client, int requestId, String url, OkHttpUtils.RequestCallback callback) {
        this.client = client;
        this.requestId = requestId;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        client.handleException(requestId, url, callback, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Body text from response.body().string() goes to deliverSuccess. Any exception while reading it
        // or posting it goes to handleException with the same requestId and url.
        try {
            String body = response.body().string();
            client.deliverSuccess(body, requestId, url, callback);
        } catch (Exception e) {
            client.handleException(requestId, url, callback, e);
        }
    }

}
