/*
 * Drives the sign-in screens end to end against the test server: SMS code request and countdown,
 * SMS login, the two policy links, and WeChat sign-in, either straight in for a bound account or
 * through BindingPhoneActivity for a new one. Every screen is built with open(), which records its
 * controller so closeScreens can destroy it at tearDown or midway through a test. The test
 * instance is registered on the default EventBus, so onLogin counts each login event.
 * wechatAnswers plays the WeChat app's side by sending a SendAuth response through the SDK's
 * message channel into WXEntryActivity.
 */
package top.syvivo.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.freshPhone;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.settle;
import static top.syvivo.AppTestSupport.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.Prefs;
import app.countdown.CountdownThread;
import app.databinding.EditFieldsBinding;
import server.AppServer;
import top.syvivo.AppTestSupport;
import top.syvivo.common.EventBusEvents;
import top.syvivo.common.activity.SimpleWebActivity;
import top.syvivo.common.util.WeiXinUtils;
import top.syvivo.wxapi.WXEntryActivity;

/** Sign-in: SMS code and login, the links, WeChat (bound account, or binding a phone first). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The shared test server; tests read the SMS code it issued for a phone from here.
     */
    private AppServer server;
    /**
     * JUnit builds a new instance for each test method, so this count starts at 0 in every test.
     */
    private int loginEvents;
    /**
     * Controllers opened through open(), kept so closeScreens can run each one down its lifecycle.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Starts each test logged out, so a login left in Prefs by an earlier test cannot satisfy
        // isLoggedIn asserts.
        Prefs.markLoggedOut("");
        // Needed for onLogin to receive anything; without it loginEvents stays 0.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is process-wide, so without this the finished test instance would keep
        // counting events raised by later tests.
        EventBus.getDefault().unregister(this);
        closeScreens();
    }

    private void closeScreens() {
        // Pause, stop and destroy follow the lifecycle order. The clear matters because two tests
        // call this midway and tearDown calls it again; without it those screens would be
        // destroyed twice.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
    }

    /** Builds a screen as Android would; @After destroys it, so it leaves the event bus. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() moves the activity through create, start and resume, as launching it would.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * EventBus delivers subclasses of the subscribed type by default, so any BaseEvent subtype
     * raised by a login adds one.
     */
    @Subscribe
    public void onLogin(EventBusEvents.BaseEvent event) {
        loginEvents++;
    }

    @Test
    public void smsCode_countsDown_thenLoginSavesTokenAndCloses() {
        LoginActivity login = open(LoginActivity.class, null);
        EditFieldsBinding sms = login.smsFragment.binding;
        // A 7-digit number leaves the get-code label disabled; the 11 digits typed next enable it.
        sms.secondaryField.setText("1371101");
        assertFalse(sms.labelText.isEnabled());
        sms.secondaryField.setText("12345678901");
        assertTrue(sms.labelText.isEnabled());
        // The button enables on length alone, but the click still rejects an 11-digit number the
        // screen does not accept, so the format toast appears.
        sms.labelText.performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        String phone = freshPhone();
        sms.secondaryField.setText(phone);
        sms.labelText.performClick();
        waitFor(() -> sms.captionText.getVisibility() == View.VISIBLE && sms.captionText.getText().length() > 0, 10);
        // Right after the request the caption reads "59 S" and takes the label's place, which goes
        // GONE.
        assertEquals("59 S", sms.captionText.getText().toString());
        assertEquals(View.GONE, sms.labelText.getVisibility());
        String code = server.lastSmsCode(phone);
        assertNotNull(code);
        // Without this the test would wait out the full 60 s; with remainingSeconds at 1 the
        // countdown ends on its next tick.
        endCountdowns();
        waitFor(() -> sms.labelText.getVisibility() == View.VISIBLE, 5);
        assertEquals(View.GONE, sms.captionText.getVisibility());
        assertEquals("重新获取", sms.labelText.getText().toString());
        assertTrue(sms.labelText.isEnabled());

        // With the code typed in, confirm is enabled; its click must finish the screen, save a
        // token with the "u-" prefix and raise exactly one login event.
        sms.primaryField.setText(code);
        assertTrue(login.binding.confirmButton.isEnabled());
        login.binding.confirmButton.performClick();
        waitFor(login::isFinishing, 10);
        assertTrue(Prefs.isLoggedIn());
        assertTrue(Prefs.getToken().startsWith("u-"));
        assertEquals(1, loginEvents);
    }

    @Test
    public void badNumberOrWrongCode_keepsTheScreenLoggedOut() {
        LoginActivity login = open(LoginActivity.class, null);
        EditFieldsBinding sms = login.smsFragment.binding;
        sms.secondaryField.setText("1371101");
        sms.primaryField.setText("123456");
        // Confirm is pressed with a 7-digit number and a code, so the phone check runs before any
        // request is made.
        login.binding.confirmButton.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String phone = freshPhone();
        sms.secondaryField.setText(phone);
        sms.labelText.performClick();
        waitFor(() -> server.lastSmsCode(phone) != null, 10);
        // The wrong code always differs from the real one: "000000" normally, "111111" when the
        // server happened to issue "000000".
        String wrong = server.lastSmsCode(phone).equals("000000") ? "111111" : "000000";
        sms.primaryField.setText(wrong);
        login.binding.confirmButton.performClick();
        // Confirm being enabled again is taken as the end of the failed login; only then are the
        // toast and the state checked.
        waitFor(() -> login.binding.confirmButton.isEnabled(), 10);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(Prefs.isLoggedIn());
        assertEquals(0, loginEvents);
    }

    @Test
    public void agreementAndPrivacyLinks_openTheWebScreen() {
        LoginActivity login = open(LoginActivity.class, null);
        // The title opens SimpleWebActivity on the agreement page and the subtitle opens it on the
        // privacy page; only the URL endings are checked.
        login.binding.titleText.performClick();
        Intent page = nextStarted(login, 5);
        assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/page/uerAgreement.html"));
        login.binding.subtitleText.performClick();
        assertTrue(nextStarted(login, 5).getStringExtra("url").endsWith("/page/privacyPolicy.html"));
    }

    @Test
    public void wechat_boundAccountLogsIn_newAccountOpensBindingPhone() {
        LoginActivity login = open(LoginActivity.class, null);
        // WeChat is not installed on the emulated device, so the icon only shows this toast, and
        // the answer is injected directly afterwards.
        login.binding.actionIcon.performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // This code logs straight in: the login screen finishes and one event is counted.
        wechatAnswers("wx-demo-bound");
        waitFor(login::isFinishing, 10);
        assertTrue(Prefs.isLoggedIn());
        assertEquals(1, loginEvents);

        // Resets to a fresh login screen and logged-out state before the second, unbound code.
        closeScreens();
        Prefs.markLoggedOut("");
        LoginActivity again = open(LoginActivity.class, null);
        wechatAnswers("wx-new-account");
        // For the unbound code login passes a "wx-" token to BindingPhoneActivity and finishes,
        // still logged out.
        Intent binding = nextStarted(again, 10);
        assertEquals(BindingPhoneActivity.class.getName(), binding.getComponent().getClassName());
        assertTrue(binding.getStringExtra("weixinToken").startsWith("wx-"));
        assertTrue(again.isFinishing());
        assertFalse(Prefs.isLoggedIn());
    }

    @Test
    public void bindingPhone_withSmsCode_logsTheWechatAccountIn() {
        String wechatCode = "wx-new-account";
        LoginActivity login = open(LoginActivity.class, null);
        wechatAnswers(wechatCode);
        // The intent login started, with its weixinToken extra, is used to build the binding
        // screen just as Android would.
        BindingPhoneActivity bind = open(BindingPhoneActivity.class, nextStarted(login, 10));
        EditFieldsBinding sms = bind.smsFragment.binding;
        String phone = freshPhone();
        sms.secondaryField.setText(phone);
        sms.labelText.performClick();
        waitFor(() -> server.lastSmsCode(phone) != null, 10);
        sms.primaryField.setText(server.lastSmsCode(phone));
        // Submits the phone and code; success finishes the screen, logs in, and counts one event.
        bind.binding.button.performClick();
        waitFor(bind::isFinishing, 10);
        assertTrue(Prefs.isLoggedIn());
        assertEquals(1, loginEvents);

        // the account is now bound: the same WeChat code logs in directly
        closeScreens();
        Prefs.markLoggedOut("");
        LoginActivity again = open(LoginActivity.class, null);
        wechatAnswers(wechatCode);
        waitFor(again::isFinishing, 10);
        assertTrue(Prefs.isLoggedIn());
    }

    /** WeChat's part: its answer to the sign-in request, sent into the app's WXEntryActivity as the SDK sends it. */
    private static void wechatAnswers(String code) {
        // The response is built as the WeChat app would build it and flattened into a Bundle; the
        // token key marks the bundle as a message for the SDK.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addresses the message to this app's package, where the SDK looks for WXEntryActivity.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=" + WeiXinUtils.APP_ID;
        args.bundle = bundle;
        Application app = RuntimeEnvironment.getApplication();
        // The wrapper reports the WeChat package as the sender; send must return true, or the test
        // fails here.
        assertTrue(MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args));
        // Sending starts an activity from the application context, so the intent is taken from the
        // application's shadow rather than an activity's.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // WXEntryActivity handles the response in setup and must finish at once; settle(0) then
        // runs before the caller checks the login screen.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
        settle(0);
    }

    /** Brings every running 60 s countdown to its last second. */
    static void endCountdowns() {
        // Only live threads are listed, so a countdown that has already ended is not touched; each
        // running CountdownThread is left one second.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof CountdownThread) {
                ((CountdownThread) t).remainingSeconds = 1;
            }
        }
    }
}
