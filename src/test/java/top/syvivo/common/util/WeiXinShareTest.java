package top.syvivo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.Prefs;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.findhouse.activity.OfficeBuildingDetailsActivity;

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
    public void detailsScreenSharesAMiniProgramAndDialsTheBuilding() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficeBuildingDetailsActivity.class)
                .putExtra("id", 1L).putExtra("name", "创新科技大厦");
        OfficeBuildingDetailsActivity details = Robolectric.buildActivity(OfficeBuildingDetailsActivity.class, intent).setup().get();
        waitFor(() -> !TextUtils.isEmpty(details.binding.titleText.getText()), 10);

        details.findViewById(R.id.top_layout).performClick();
        waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("shareDialog") != null, 5);
        DialogFragment share = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("shareDialog");
        share.getDialog().findViewById(R.id.share_wx).performClick();
        waitFor(() -> NOT_INSTALLED.equals(ShadowToast.getTextOfLatestToast()), 10);
        assertFalse(share.getDialog() != null && share.getDialog().isShowing());

        details.findViewById(R.id.call_button).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        String phone = ((TextView) call.findViewById(R.id.phone_number)).getText().toString();
        assertFalse(phone.isEmpty());
        call.findViewById(R.id.btnConfirm).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getData().toString());
        assertFalse(call.isShowing());
    }

    @Test
    public void textWebPageAndImageSharesEndInTheSdksRefusal() {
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
