/*
 * Checks the Mine tab of MainActivity: what it shows when logged out and when logged in, and which
 * screen each menu item starts depending on the user's verification state. Login is set up by
 * storing a server-issued token in Prefs before the tab loads. relogin switches to a new user
 * after a personal or enterprise verification submission and pauses and resumes the activity so
 * the tab reloads. assertOpens clicks a view and checks the class of the next started activity.
 */
package top.syvivo.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.clearStarted;
import static top.syvivo.AppTestSupport.freshPhone;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.post;
import static top.syvivo.AppTestSupport.settle;
import static top.syvivo.AppTestSupport.tab;
import static top.syvivo.AppTestSupport.waitFor;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.Prefs;
import app.databinding.UserProfileBinding;
import server.AppServer;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.launch.activity.MainActivity;
import top.syvivo.mine.activity.FeedbackActivity;
import top.syvivo.mine.activity.HouseTypeManagerActivity;
import top.syvivo.mine.activity.IdentificationActivity;
import top.syvivo.mine.activity.LandlordCenterActivity;
import top.syvivo.mine.activity.LoginActivity;
import top.syvivo.mine.activity.MyCollectionActivity;
import top.syvivo.mine.activity.SettingActivity;

/** The Mine tab: the user it loads (masked phone, auth state, avatar) and where its menu leads by user type. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private AppServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @Test
    public void loggedOut_showsLoggedOutAvatar_andMenuAsksForLogin() {
        // The loaded drawable and the prompt text both mark the logged-out state.
        Prefs.markLoggedOut("");
        ActivityController<MainActivity> main = mineTab();
        MineFragment mine = mine(main);
        assertEquals(R.drawable.ic_user_head_0, shadowOf(mine.binding.avatar.getDrawable()).getCreatedFromResId());
        assertEquals("点击登录", mine.binding.phoneText.getText().toString());

        // When logged out, the avatar, both tags and the menu row lead to login; the avatar_image
        // view and the settings row open their own screens.
        assertOpens(main, R.id.avatar, LoginActivity.class);
        assertOpens(main, R.id.name_tag, LoginActivity.class);
        assertOpens(main, R.id.vip_tag, LoginActivity.class);
        assertOpens(main, R.id.menu_layout, LoginActivity.class);
        assertOpens(main, R.id.avatar_image, FeedbackActivity.class);
        assertOpens(main, R.id.settings_layout, SettingActivity.class);
    }

    @Test
    public void loggedIn_showsMaskedPhoneAndAuthState_andMenuFollowsUserType() throws Exception {
        String phone = freshPhone();
        // The token is stored before MainActivity is built, so the tab loads this user.
        Prefs.markLoggedIn(server.loginToken(phone));
        // mineTab() is not used here because it settles; the tab must be shown with its user
        // request still pending.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.mineButton).performClick();
        // Attaches the fragment at once so the tab's views can be found and clicked.
        main.get().getSupportFragmentManager().executePendingTransactions();
        clearStarted(main.get());
        // tapped while user/getInfo is still on its way: no user to read yet, so login opens
        main.get().findViewById(R.id.vip_tag).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        MineFragment mine = mine(main);
        waitFor(() -> mine.isLoggedIn, 10);
        // Masking keeps the first 3 and the last 4 digits: 13712345678 shows as 137****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), mine.binding.phoneText.getText().toString());
        assertEquals("未认证", authState(main));
        assertEquals(R.drawable.ic_user_head_1, shadowOf(mine.binding.avatar.getDrawable()).getCreatedFromResId());
        assertOpens(main, R.id.name_tag, IdentificationActivity.class);
        assertOpens(main, R.id.menu_layout, MyCollectionActivity.class);
        // When logged in, the avatar click starts nothing.
        main.get().findViewById(R.id.avatar).performClick();
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // under review: the toast only
        server.setAutoApprove(false);
        relogin(main, "personalAuth/add", "name=测试&cardJustPic=/img/a.png&cardJustBackPic=/img/b.png");
        assertEquals("审核中", authState(main));
        main.get().findViewById(R.id.vip_tag).performClick();
        assertEquals("认证审核中，请耐心等待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        server.setAutoApprove(true);
        // An approved enterprise user's VIP tag opens the landlord center, and the name tag does
        // nothing.
        relogin(main, "enterpriseAuth/add", "name=测试公司&creditCode=123456789012345678&businessLicensePic=/img/c.png");
        assertEquals("已认证", authState(main));
        assertOpens(main, R.id.vip_tag, LandlordCenterActivity.class);
        main.get().findViewById(R.id.name_tag).performClick();
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // An approved personal user's VIP tag opens the house type manager instead.
        relogin(main, "personalAuth/add", "name=测试&cardJustPic=/img/a.png&cardJustBackPic=/img/b.png");
        assertOpens(main, R.id.vip_tag, HouseTypeManagerActivity.class);
        server.setAutoApprove(false);
    }

    /** MainActivity with the Mine tab checked, nothing else left in the started-activity queue. */
    static ActivityController<MainActivity> mineTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.mineButton).performClick();
        // Settles so the tab's initial work is done, then empties the started queue so assertOpens
        // sees only its own click.
        settle(1);
        clearStarted(main.get());
        return main;
    }

    static MineFragment mine(ActivityController<MainActivity> main) {
        return tab(main.get(), R.id.mineButton);
    }

    private static String authState(ActivityController<MainActivity> main) {
        // Reads the auth-state label through the UserProfileBinding view of the fragment's
        // binding.
        return ((UserProfileBinding) mine(main).binding).authStateText.getText().toString();
    }

    private static void assertOpens(ActivityController<MainActivity> main, int id, Class<?> screen) {
        main.get().findViewById(id).performClick();
        // The next started activity must be the expected screen; the delay argument is passed to
        // nextStarted.
        Intent started = nextStarted(main.get(), 5);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /** A new user of this phone, after the given submission, seen by the tab when it comes back. */
    private void relogin(ActivityController<MainActivity> main, String path, String form) throws Exception {
        // A new phone each call gives a new user, so each submission starts from an unverified
        // account.
        String phone = freshPhone();
        String token = server.loginToken(phone);
        post(token, "/" + path, form);
        Prefs.markLoggedIn(token);
        // Pause and resume are what make the tab fetch the user again.
        main.pause().resume();
        TextView phoneText = mine(main).binding.phoneText;
        // The tab has caught up once the masked phone ends with the new phone's last 4 digits
        // (substring from index 7 of an 11-digit number).
        waitFor(() -> phoneText.getText().toString().endsWith(phone.substring(7)), 10);
    }

}
