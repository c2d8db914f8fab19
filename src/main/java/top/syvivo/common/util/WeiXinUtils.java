/*
 * Wraps the WeChat open SDK for payment, login and sharing text, images, web pages and mini
 * programs. One IWXAPI is created and registered on first use through a holder class, and pay,
 * login and every share check that WeChat is installed before sending. Shares that use an image
 * URL fetch the image through Fresco, which hands it to a Sender callback on the UI thread. They
 * then call the Bitmap overload of sendToWeiXin, which scales the thumbnail and builds the
 * SendMessageToWX request.
 */
package top.syvivo.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.media.ImageUtils;

import top.syvivo.common.MyApplication;

/**
 * 微信处理工具类
 */

public class WeiXinUtils {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Edge length in pixels of share thumbnails and of the blank placeholder bitmaps.
     */
    public static final int THUMB_SIZE = 150;

    /**
     * Holder idiom: the class initializer runs on first access to Single.api, so the API is
     * created and registered once, lazily and thread-safely, with the application context.
     */
    private static class Single {
        public static final IWXAPI api = regToWx();

        public static IWXAPI regToWx() {
            IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getContext(), APP_ID, true);
            api.registerApp(APP_ID);
            return api;
        }
    }

    /**
     * 检查是否已安装微信
     *
     * @return true 已安装，false 未安装
     */
    public static boolean checkIfHasInstalledWeixin() {
        // The toast is a side effect, so callers need not report the missing app themselves.
        if (!Single.api.isWXAppInstalled()) {
            Toast.makeText(MyApplication.getContext(), "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 微信支付
     */
    public static void pay(PayReq req) {
        if (!checkIfHasInstalledWeixin()) {
            return;
        }
        // Only the package value is set here; the other fields of req must already be filled in by
        // the caller.
        req.packageValue = "Sign=WXPay";
        Single.api.sendReq(req);
    }

    /**
     * 登录
     */
    public static void login() {
        if (!checkIfHasInstalledWeixin()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // sendReq only starts the authorization; its result is not returned here.
        Single.api.sendReq(req);
    }

    public static IWXAPI getIWXAPI() {
        return Single.api;
    }

    /**
     * 发送文字消息到朋友圈或朋友
     */
    public static void sendText(String text, Scene scene) {
        // Text messages carry no thumbnail, so the Bitmap overload gets null and the text also
        // serves as the description.
        Bitmap bitmap = null;
        WXTextObject mediaObject = new WXTextObject(text);
        sendToWeiXin(scene, "text", mediaObject, null, text, bitmap);
    }

    /**
     * Receives the fetched image, or null when loading failed.
     */
    public interface Sender {
        void sendBitmap(@Nullable Bitmap bitmap);
    }

    /**
     * 封装，发送图片
     *
     * @param context  上下文，或activity
     * @param imageUrl 图片链接
     * @param scene    场景
     */
    public static void sendImage(Context context, String imageUrl, Scene scene) {
        // Loads the URL, or makes a blank bitmap for an empty URL, and passes the result to the
        // Bitmap overload.
        getImageAndSend(context, imageUrl, new Sender() {
            @Override
            public void sendBitmap(Bitmap bitmap) {
                sendImage(bitmap, scene);
            }
        });
    }

    /**
     * 发送图片到微信好友或朋友圈
     *
     * @param bitmap       bitmap
     * @param scene        friend 与 朋友圈
     */
    public static void sendImage(Bitmap bitmap, Scene scene) {
        // The same bitmap is both the shared image and, scaled to 150x150, its thumbnail.
        WXImageObject mediaObject = new WXImageObject(bitmap);
        sendToWeiXin(scene, "img", mediaObject, null, null, bitmap);
    }

    public static void sendWebPage(Context context, String webPageUrl, String imageUrl, Scene scene, String title, String description) {
        WXWebpageObject mediaObject = new WXWebpageObject(webPageUrl);
        // Goes through the URL overload of sendToWeiXin, which fetches the thumbnail
        // asynchronously before sending.
        sendToWeiXin(scene, "webpage", mediaObject, title, description, imageUrl, context);
    }

    public static void sendWebPage(String webPageUrl, Bitmap bitmap, Scene scene, String title, String description) {
        WXWebpageObject mediaObject = new WXWebpageObject(webPageUrl);
        sendToWeiXin(scene, "webpage", mediaObject, title, description, bitmap);
    }

    public static void sendMiniProgram(Context context, String miniProgramId, String path, int programType, String webPageUrl, String imageUrl, Scene scene, String title, String description) {
        getImageAndSend(context, imageUrl, new Sender() {
            @Override
            public void sendBitmap(Bitmap bitmap) {
                // A failed load is replaced by a transparent 150x150 bitmap, which is recycled
                // right after sending because sendToWeiXin has already copied it into thumbnail
                // bytes.
                if (bitmap == null) {
                    // 失败也生成一个透明图
                    bitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
                    sendMiniProgram(miniProgramId, path, programType, webPageUrl, bitmap, scene, title, description);
                    bitmap.recycle();
                } else {
                    sendMiniProgram(miniProgramId, path, programType, webPageUrl, bitmap, scene, title, description);
                }
            }
        });
    }

    public static void sendMiniProgram(String miniProgramId, String path, int programType, String webPageUrl, Bitmap bitmap, Scene scene, String title, String description) {
        WXMiniProgramObject mediaObject = new WXMiniProgramObject();
        mediaObject.userName = miniProgramId;
        mediaObject.path = path;
        mediaObject.miniprogramType = programType;
        mediaObject.webpageUrl = webPageUrl;
        sendToWeiXin(scene, "miniProgram", mediaObject, title, description, bitmap);
    }

    public static void sendToWeiXin(Scene scene, String txt, WXMediaMessage.IMediaObject mediaObject, String title, String description, String imageUrl, Context context) {
        // With no image URL the message is sent at once with no thumbnail, whereas getImageAndSend
        // would supply a blank bitmap.
        if (TextUtils.isEmpty(imageUrl)) {
            sendToWeiXin(scene, txt, mediaObject, title, description, (Bitmap) null);
            return;
        }
        getImageAndSend(context, imageUrl, new Sender() {
            @Override
            public void sendBitmap(Bitmap bitmap) {
                sendToWeiXin(scene, txt, mediaObject, title, description, bitmap);
            }
        });
    }

    public static void getImageAndSend(Context context, String imageUrl, Sender sender) {
        if (TextUtils.isEmpty(imageUrl)) {
            // An empty URL gives a transparent placeholder bitmap, sent synchronously and recycled
            // as soon as the sender returns.
            Bitmap bitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
            sender.sendBitmap(bitmap);
            bitmap.recycle();
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl));
        builder.setProgressiveRenderingEnabled(true);
        ImageRequest request = builder.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, context);
        // 获取图片
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                sender.sendBitmap(bitmap);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On failure the sender gets null, and each caller picks its own fallback.
                sender.sendBitmap(null);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public static void sendToWeiXin(Scene scene, String txt, WXMediaMessage.IMediaObject mediaObject, String title, String description, Bitmap bitmap) {
        if (!checkIfHasInstalledWeixin()) {
            return;
        }

        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        msg.title = title;
        msg.description = description;

        // Thumbnails are always scaled to 150x150 whatever the aspect ratio, and a null bitmap
        // means no thumbnail; the scaled copy is recycled once it has been turned into bytes.
        if (bitmap != null) {
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = ImageUtils.bitmapToBytes(thumbBitmap);
            thumbBitmap.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type tag followed by the current time in milliseconds, for
        // example "img" plus the timestamp digits; a null tag becomes the empty string.
        req.transaction = (txt == null ? "" : txt) + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene.getValue();
        Single.api.sendReq(req);
    }

    public enum Scene {
        /**
         * These values are the scene codes sent as req.scene: 0 for a chat, 1 for the moments
         * timeline and 2 for favorites.
         */
        FRIEND(0), FRIENDS_CIRCLE(1), COLLECTION(2);
        public int value;

        Scene(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }
    }
}
