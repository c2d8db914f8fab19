/*
 * Calls the four WeiXinUtils share methods: text, a web page with an image URL, an image URL, and
 * a web page with a Bitmap, each sent to a different scene. With no WeChat app present, each share
 * ends in the SDK's refusal, which shows one toast. The test waits for exactly four toasts and
 * checks the text of the last one. setUp logs a user in and resets the toasts so the count starts
 * at zero.
 */
package top.syvivo.common.util;

import static org.junit.Assert.assertEquals;
import static top.syvivo.AppTestSupport.waitFor;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.core.Prefs;
import top.syvivo.AppTestSupport;

/**
 * Issue 14: sharing to WeChat through the real SDK (the WeChat app is absent here, so the SDK's
 * refusal ends each share) and calling the building, both from the building details screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeiXinShareTest {
    private static final String NOT_INSTALLED = "您还没有安装微信";

    @Before
    public void setUp() {
        Prefs.markLoggedIn(AppTestSupport.server().loginToken("13700001402"));
        ShadowToast.reset();
    }

    @Test
    public void textWebPageAndImageSharesEndInTheSdksRefusal() {
        // The image URL points at the AppTestSupport server and is shared by two of the calls.
        String image = AppTestSupport.server().baseUrl() + "/img/share-thumb.png";
        WeiXinUtils.sendText("写字楼推荐", WeiXinUtils.Scene.FRIEND);
        WeiXinUtils.sendWebPage(RuntimeEnvironment.getApplication(), "https://model.app.example/page/banner1.html",
                image, WeiXinUtils.Scene.FRIENDS_CIRCLE, "写字楼租赁季", "精选写字楼");
        WeiXinUtils.sendImage(RuntimeEnvironment.getApplication(), image, WeiXinUtils.Scene.COLLECTION);
        WeiXinUtils.sendWebPage("https://model.app.example/page/banner2.html",
                Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), WeiXinUtils.Scene.FRIEND, "新盘", "推荐");
        waitFor(() -> ShadowToast.shownToastCount() == 4, 10);
        assertEquals(NOT_INSTALLED, ShadowToast.getTextOfLatestToast());
    }
}
