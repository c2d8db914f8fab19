package top.syvivo.common.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Locale;

/**
 * Image loading through Fresco. Server paths are relative to the file host.
 */
public class FrescoUtils {

    public static final String FILE_HOST = "https://files.example";

    /** A server path gets the file host in front; full urls and local uris stay as they are. */
    public static String getRealUrl(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return FILE_HOST + path;
    }

    public static void loadImgUrl(SimpleDraweeView view, String path) {
        String url = getRealUrl(path);
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public static SimpleDraweeView getSimpleDraweeView(Context context, String path) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        loadImgUrl(view, path);
        return view;
    }

    /** Decodes the image and hands the bitmap (or the failure) to the subscriber. */
    public static void getBitmap(Context context, Uri uri, BaseBitmapDataSubscriber subscriber) {
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), context)
                .subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    /** Size of the image disk cache, e.g. "512KB" or "3.25MB". */
    public static String getCacheSize() {
        long size = Math.max(0, Fresco.getImagePipelineFactory().getMainFileCache().getSize());
        if (size < 1024 * 1024) {
            return size / 1024 + "KB";
        }
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    public static void clearImageDiskCache() {
        Fresco.getImagePipeline().clearDiskCaches();
    }
}
