/*
 * Handles the response of a download started by OkHttpUtils.download. It streams the body into a
 * file on OkHttp's callback thread and posts each progress percentage to the listener through the
 * client's main-looper handler. When the copy finishes it reports success with a null response
 * string. Network errors, non-success status codes and any IOException while writing go to
 * client.handleException, which reports a failure with requestId and the original url. Both
 * streams are closed in finally, whether or not the copy finished.
 */
package app.net;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * app.net [网络]
 *
 * @描述: 文件下载响应回调
 */
public class DownloadCallback implements Callback {
    public final OkHttpUtils client;
    public final int requestId;
    public final String url;
    public final OkHttpUtils.RequestCallback callback;
    public final String savePath;
    /**
     * The url actually fetched; its last path segment is the default file name.
     */
    public final String downloadUrl;
    public final OkHttpUtils.ProgressListener progressListener;

    /**
     * @param url              原请求路径
     * @param savePath         保存路径
     * @param downloadUrl      下载路径（默认文件名取其最后一段）
     */
    public DownloadCallback(OkHttpUtils client, int requestId, String url, OkHttpUtils.RequestCallback callback, String savePath, String downloadUrl, OkHttpUtils.ProgressListener progressListener) {
        this.client = client;
        this.requestId = requestId;
        this.url = url;
        this.callback = callback;
        this.savePath = savePath;
        this.downloadUrl = downloadUrl;
        this.progressListener = progressListener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        client.handleException(requestId, url, callback, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            // An error status (e.g. 404) is a failure, not a file to save.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            is = response.body().byteStream();
            long total = response.body().contentLength();
            long current = 0;

            String name = OkHttpUtils.getFileName(client, downloadUrl);
            // A savePath ending in "/" is a directory, and the name comes from downloadUrl.
            // Otherwise savePath is split at its last "/". For example, "/sdcard/app/a.apk" gives
            // directory "/sdcard/app/", and because "a.apk" contains a dot that name replaces the
            // url's. "/sdcard/app/pkg" gives the same directory but keeps the url's name.
            String path = savePath;
            if (!savePath.endsWith("/")) {
                int index = savePath.lastIndexOf("/");
                path = savePath.substring(0, index + 1);
                String n = savePath.substring(index + 1);
                if (n.contains(".")) name = n;
            }

            File dir = new File(path);
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, name);
            if (!file.exists()) file.createNewFile();
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                current += len;
                // Percentage of bytes written against the Content-Length: 512 of 2048 bytes gives
                // 25.
                int progress = (int) (current * 1.0f / total * 100);
                // 下载进度监听
                if (progressListener != null)
                    OkHttpUtils.getHandler(client).post(new ProgressRunnable(DownloadCallback.this, progress));
                Log.e(OkHttpUtils.getTag(client), "下载进度:" + progress);
            }
            fos.flush();
            // Success carries a null response string; the saved file is the result.
            client.deliverSuccess(null, requestId, url, callback);
        } catch (IOException e) {
            client.handleException(requestId, url, callback, e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
