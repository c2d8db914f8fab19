/*
 * Builds MainActivity in setUp and idles the main looper so that posted work, such as fragment
 * transactions, has run before any assertion; click does the same after each tab click. The tests
 * cover tab switching, where fragments are kept and hidden rather than replaced, the selected tab
 * after recreation, distinct request tags, the EventBus CommandEvents the activity handles, and
 * the double Back that leaves.
 */
package top.syvivo.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.tab;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.common.EventBusEvents.CommandEvent;
import top.syvivo.findhouse.fragment.FindHouseFragment;
import top.syvivo.home.fragment.HomeFragment;
import top.syvivo.launch.activity.MainActivity;
import top.syvivo.mine.activity.LoginActivity;
import top.syvivo.mine.fragment.MineFragment;

/** The three tabs, the EventBus commands and the double Back of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs queued main-thread work, so the first tab's fragment is in place before a test
        // looks at it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheirFragmentAndHideTheOthers() {
        assertTrue(tab(main, R.id.homeButton) instanceof HomeFragment);
        // Index 1 of getCompoundDrawables is the top icon. getCurrent returns the drawable chosen
        // for the view's present state, so a different result after the click shows the checked
        // state changed the icon.
        Drawable icon = ((RadioButton) main.findViewById(R.id.findHouseButton)).getCompoundDrawables()[1];
        Drawable unchecked = icon.getCurrent();
        click(R.id.findHouseButton);
        assertNotSame(unchecked, icon.getCurrent()); // the checked tab's icon differs
        assertTrue(tab(main, R.id.findHouseButton) instanceof FindHouseFragment);
        assertTrue(tab(main, R.id.homeButton).isHidden());
        click(R.id.mineButton);
        assertTrue(tab(main, R.id.mineButton) instanceof MineFragment);
        assertFalse(tab(main, R.id.mineButton).isHidden());
        assertTrue(tab(main, R.id.findHouseButton).isHidden());
        // Kept so the test can check that returning to Home shows the same fragment instance again
        // instead of a new one.
        Fragment home = tab(main, R.id.homeButton);
        click(R.id.homeButton);
        assertSame(home, tab(main, R.id.homeButton));
        assertFalse(home.isHidden());
    }

    @Test
    public void recreationRestoresTheSelectedTabAlone() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.mineButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate goes through save and restore of the activity; afterwards only the Mine tab is
        // visible.
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tab(main, R.id.mineButton).isHidden());
        assertTrue(tab(main, R.id.homeButton).isHidden());
    }

    @Test
    public void screensMadeInTheSameMillisecondKeyTheirRequestsApart() {
        Set<String> tags = new HashSet<>();
        // One tag from the activity plus 50 from fragments made back to back; the HashSet drops
        // duplicates, so a size of 51 means every tag differs even when they are made within the
        // same millisecond.
        tags.add(main.getRequestTag());
        for (int i = 0; i < 50; i++) {
            tags.add(HomeFragment.newInstance().getRequestTag());
        }
        assertEquals(51, tags.size());
    }

    @Test
    public void commandsOpenLoginShowAndResetTheFindHouseTab() {
        EventBus.getDefault().post(new CommandEvent(CommandEvent.Command.OPEN_LOGIN_ACTIVITY));
        // No idle is needed here: the start is already recorded once post has returned.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(new CommandEvent(CommandEvent.Command.SHOW_FIND_HOUSE_FRAGMENT));
        // Showing the tab is a fragment transaction, so the looper is idled before the tab's state
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment findHouse = tab(main, R.id.findHouseButton);
        assertFalse(findHouse.isHidden());
        assertTrue(tab(main, R.id.homeButton).isHidden());

        click(R.id.homeButton);
        // The reset is posted while Home is shown. The same find-house fragment stays in place
        // until its tab is selected again, and only then does a new instance appear.
        EventBus.getDefault().post(new CommandEvent(CommandEvent.Command.RESET_FIND_HOUSE_FRAGMENT));
        assertSame(findHouse, tab(main, R.id.findHouseButton));
        click(R.id.findHouseButton);
        assertNotSame(findHouse, tab(main, R.id.findHouseButton));
        assertTrue(tab(main, R.id.findHouseButton) instanceof FindHouseFragment);
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() {
        // The first Back only arms the exit. The second follows at once, well within two seconds,
        // and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
