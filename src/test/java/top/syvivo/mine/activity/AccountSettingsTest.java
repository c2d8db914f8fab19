/*
 * Robolectric tests drive the settings, change-phone, about and feedback screens against the
 * shared AppServer test server. Each screen is built through open or loggedInMineTab, which both
 * record its controller in screens so tearDown can end every screen a test opened. A logged-in
 * state comes from a real server token stored with Prefs.markLoggedIn; a logged-out one from
 * Prefs.markLoggedOut. Server replies arrive asynchronously, so views, toasts, prefs and the
 * server's stored state are checked only after waitFor sees the expected change.
 */
package top.syvivo.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.clearStarted;
import static top.syvivo.AppTestSupport.freshPhone;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.serverUser;
import static top.syvivo.AppTestSupport.tab;
import static top.syvivo.AppTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.Prefs;
import app.databinding.EditFieldsBinding;
import server.AppServer;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.common.MyApplication;
import top.syvivo.common.activity.SimpleWebActivity;
import top.syvivo.common.view.SelectInputView;
import top.syvivo.launch.activity.MainActivity;
import top.syvivo.mine.fragment.MineFragment;

/** Settings (cache, version, logout, about, change phone) and feedback, reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    /**
     * Shared test server, used to issue login tokens, read the SMS codes it sent and inspect what
     * it stored.
     */
    private AppServer server;
    /**
     * Controllers of every screen a test opened, in opening order, for tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        // Takes each screen through pause, stop and destroy so none stays alive into the next
        // test.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    @Test
    public void settings_loggedOut_cacheClearsAndAboutOpens() {
        // Logged out with an empty token, so the change-phone row and the logout row are hidden.
        Prefs.markLoggedOut("");
        SettingActivity settings = open(SettingActivity.class, null);
        assertEquals(View.GONE, settings.findViewById(R.id.second_select_input).getVisibility());
        // It is the logout button's parent container that gets hidden, not the button itself.
        assertEquals(View.GONE, ((View) settings.findViewById(R.id.title_view).getParent()).getVisibility());
        SelectInputView cache = settings.findViewById(R.id.third_select_input);
        // The cache size carries a KB or MB unit; a click clears it to 0KB and toasts 清理完成.
        assertTrue(cache.getValue().endsWith("KB") || cache.getValue().endsWith("MB"));
        cache.performClick();
        assertEquals("0KB", cache.getValue());
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());

        // first_select_input leads to the About screen.
        settings.findViewById(R.id.first_select_input).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted(settings, 5).getComponent().getClassName());
    }

    @Test
    public void logoutFromMineTab_getsTempTokenAndClearsTheTab() {
        // freshPhone gives an unused number, so each test works with its own server user.
        ActivityController<MainActivity> main = loggedInMineTab(freshPhone());
        main.get().findViewById(R.id.settings_layout).performClick();
        SettingActivity settings = open(SettingActivity.class, nextStarted(main.get(), 5));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.second_select_input).getVisibility());
        View logout = settings.findViewById(R.id.title_view);
        assertEquals(View.VISIBLE, ((View) logout.getParent()).getVisibility());
        // Logging out finishes settings and swaps the token for a temporary one starting with
        // "t-", as the asserts below check.
        logout.performClick();
        waitFor(settings::isFinishing, 10);
        assertFalse(Prefs.isLoggedIn());
        assertTrue(Prefs.getToken().startsWith("t-"));

        // Pausing and resuming main makes the Mine tab refresh to its logged-out look: the default
        // avatar and 点击登录.
        main.pause().resume();
        MineFragment mine = mine(main);
        assertFalse(mine.isLoggedIn);
        assertEquals(R.drawable.ic_user_head_0, shadowOf(mine.binding.avatar.getDrawable()).getCreatedFromResId());
        assertEquals("点击登录", mine.binding.phoneText.getText().toString());
    }

    @Test
    public void changePhone_verifiesOldThenBindsNew() {
        String oldPhone = freshPhone();
        String newPhone = freshPhone();
        ActivityController<MainActivity> main = loggedInMineTab(oldPhone);
        main.get().findViewById(R.id.settings_layout).performClick();
        SettingActivity settings = open(SettingActivity.class, nextStarted(main.get(), 5));
        settings.findViewById(R.id.second_select_input).performClick();

        ChangePhoneNoActivity step1 = open(ChangePhoneNoActivity.class, nextStarted(settings, 5));
        EditFieldsBinding sms1 = step1.smsFragment.binding;
        // The old phone is shown masked: first 3 digits, four stars, then everything from index 7,
        // so 13800138004 would read 138****8004; the field can't be edited.
        assertEquals(oldPhone.substring(0, 3) + "****" + oldPhone.substring(7), sms1.secondaryField.getText().toString());
        assertFalse(sms1.secondaryField.isEnabled());
        // Tapping labelText asks the server for an SMS code; the test then reads the code the
        // server recorded for that phone.
        sms1.labelText.performClick();
        waitFor(() -> server.lastSmsCode(oldPhone) != null, 10);
        sms1.primaryField.setText(server.lastSmsCode(oldPhone));
        step1.binding.confirmButton.performClick();
        Intent next = nextStarted(step1, 10);
        // A correct code starts a second ChangePhoneNoActivity in mode 2, carrying the verified
        // old code.
        assertEquals(2, next.getIntExtra("mode", 0));
        assertEquals(server.lastSmsCode(oldPhone), next.getStringExtra("old_captcha "));

        ChangePhoneNoActivity step2 = open(ChangePhoneNoActivity.class, next);
        EditFieldsBinding sms2 = step2.smsFragment.binding;
        // In mode 2 the button reads 绑定, and the once-masked field takes the new phone.
        assertEquals("绑定", step2.binding.confirmButton.getText().toString());
        sms2.secondaryField.setText(newPhone);
        sms2.labelText.performClick();
        waitFor(() -> server.lastSmsCode(newPhone) != null, 10);
        sms2.primaryField.setText(server.lastSmsCode(newPhone));
        step2.binding.confirmButton.performClick();
        waitFor(step2::isFinishing, 10);
        // Binding ends with RESULT_OK and the new phone both in MyApplication.userInfo and on the
        // server.
        assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
        assertEquals(newPhone, MyApplication.userInfo.getPhone());
        assertEquals(newPhone, serverUser(newPhone).getString("phone"));
        // Handing step two's OK result back to step one makes step one finish as well.
        shadowOf(step1).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(step1.isFinishing());
    }

    @Test
    public void changePhone_wrongCodeStaysOnStepOne() {
        String phone = freshPhone();
        loggedInMineTab(phone);
        // Opens step one directly in mode 1, without going through settings.
        ChangePhoneNoActivity step1 = open(ChangePhoneNoActivity.class, new Intent().putExtra("mode", 1));
        step1.smsFragment.binding.labelText.performClick();
        waitFor(() -> server.lastSmsCode(phone) != null, 10);
        // Types a six-digit code sure to differ from the one the server sent.
        step1.smsFragment.binding.primaryField.setText(server.lastSmsCode(phone).equals("000000") ? "111111" : "000000");
        step1.binding.confirmButton.performClick();
        // The confirm button is enabled again once the failing reply is handled, which marks when
        // the toast can be checked.
        waitFor(() -> step1.binding.confirmButton.isEnabled(), 10);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(step1).getNextStartedActivity() == null);
    }

    @Test
    public void about_showsVersionAndServerContent_andOpensPages() {
        AboutActivity about = open(AboutActivity.class, null);
        // The version line is filled locally; the body text comes from the server, hence the wait.
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.fourth_textView)).getText().toString());
        TextView content = about.findViewById(R.id.first_textView);
        waitFor(() -> content.getText().length() > 0, 10);
        assertTrue(content.getText().toString().startsWith("本应用为企业提供写字楼找房"));
        about.findViewById(R.id.second_textView).performClick();
        Intent page = nextStarted(about, 5);
        assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
        // Each link opens SimpleWebActivity with a url extra ending in that page's path.
        assertTrue(page.getStringExtra("url").endsWith("/page/uerAgreement.html"));
        about.findViewById(R.id.third_textView).performClick();
        assertTrue(nextStarted(about, 5).getStringExtra("url").endsWith("/page/privacyPolicy.html"));
    }

    @Test
    public void feedback_tooShortIsRefused_elseStoredByServer() {
        Prefs.markLoggedOut("");
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        EditText edit = feedback.findViewById(R.id.content_edit);
        TextView counter = feedback.findViewById(R.id.counter_text);
        View submit = feedback.findViewById(R.id.submit_button);
        // The counter counts raw characters, spaces included, so "  abc  " shows 7; the submit
        // check still refuses it as under 6 characters.
        edit.setText("  abc  ");
        assertEquals("7", counter.getText().toString());
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals("至少输入6个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        // Seven characters once the surrounding spaces are dropped; the server stores the text
        // without them.
        String text = "找房很方便 1";
        edit.setText("  " + text + "  ");
        submit.performClick();
        waitFor(feedback::isFinishing, 10);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONArray stored = server.state().getJSONArray("feedback");
        // The newest feedback is the last element of the server's feedback array.
        assertEquals(text, stored.getJSONObject(stored.size() - 1).getString("content"));
    }

    /**
     * Builds the activity with the given intent (null for none), takes it through setup to
     * resumed, and records it for tearDown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** MainActivity on the Mine tab with this phone's user logged in and loaded. */
    private ActivityController<MainActivity> loggedInMineTab(String phone) {
        // A real server token for this phone, so MainActivity loads that user's data.
        Prefs.markLoggedIn(server.loginToken(phone));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        main.get().findViewById(R.id.mineButton).performClick();
        // Waits until the Mine fragment exists and has loaded the logged-in user.
        waitFor(() -> mine(main) != null && mine(main).isLoggedIn, 10);
        // Drops the activities started so far, so a later nextStarted sees only what the test
        // itself triggers.
        clearStarted(main.get());
        return main;
    }

    /**
     * The fragment behind the Mine tab; it can be null before that tab is first shown, which
     * loggedInMineTab checks.
     */
    private static MineFragment mine(ActivityController<MainActivity> main) {
        return tab(main.get(), R.id.mineButton);
    }
}
