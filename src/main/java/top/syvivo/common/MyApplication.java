package top.syvivo.common;

import android.app.Application;
import android.content.Context;
import android.support.annotation.DimenRes;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import app.cache.PathConfig;
import app.log.LogHelper;

import java.io.File;

import top.syvivo.mine.bean.UserInfo;

public class MyApplication extends Application {

    /**
     * Set in onCreate. The static toast and dimension helpers below all read it, so they rely on
     * onCreate having run first.
     */
    public static Context context;
    public static UserInfo userInfo;

    /**
     * 获取 App 全局 Context 对象
     *
     * @return 返回 App 全局 Context 对象
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 显示短时间的 Toast
     * @param stringResId 用于替换的字符串资源ID
     */
    public static void showShortToast(int stringResId) {
        Toast.makeText(context, stringResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示持续时间短的 Toast
     * @param msg 需要显示的消息文字
     */
    public static void showShortToast(CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示持续时间较长的 Toast
     * @param stringResId 用于替换的字符串资源ID
     */
    public static void showLongToast(int stringResId) {
        Toast.makeText(context, stringResId, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示持续时间较长的 Toast
     * @param msg 需要显示的消息文字
     */
    public static void showLongToast(CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 根据资源 ID 获取缓存的资源像素值（注意：这里是像素值，不是密度值）
     *
     * @param dimenResId 从资源文件中获取资源的 ID
     * @return 返回响应资源的像素值
     */
    public static int getDimenPixelSize(@DimenRes int dimenResId) {
        return context.getResources().getDimensionPixelSize(dimenResId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because initFresco builds its configs from this static field rather than
        // from this instance.
        context = getApplicationContext();
        // 初始化图片加载
        initFresco();
        // 初始化地图SDK
        initMapSdk();
        LogHelper.getInstance().setDebugEnabled(true);
    }

    /** 初始化图片加载类 */
    private void initFresco() {
        // 配置 Fresco 所需要的参数
        DiskCacheConfig.Builder frescoBuilder = DiskCacheConfig.newBuilder(context);
        // 指定缓存文件目录
        frescoBuilder.setBaseDirectoryPath(new File(PathConfig.fileCacheDir));
        // 指定缓存最大尺寸
        frescoBuilder.setMaxCacheSize((long) 100 * 1024 * 1024);
        DiskCacheConfig config = frescoBuilder.build();
        ImagePipelineConfig.Builder configBuilder =
                ImagePipelineConfig.newBuilder(context);
        configBuilder.setMainDiskCacheConfig(config);
        // Fresco must be initialized before any Fresco view is inflated, which is why it runs from
        // Application.onCreate.
        Fresco.initialize(context, configBuilder.build());
    }

    /** 初始化地图 SDK */
    public final void initMapSdk() {
        // 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(this);
    }
}
