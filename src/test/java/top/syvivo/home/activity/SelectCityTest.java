/*
 * Walks the city-picker round trip. The Home tab is loaded first, then a click on its city label
 * starts SelectCityActivity, and the picker is built from that captured intent. Clicking a city
 * finishes the picker with RESULT_OK, and the test hands the result back to MainActivity by hand
 * with receiveResult. Afterwards it checks Prefs, the Home label, the reload for the new city, and
 * MainActivity's pendingFindHouse flag.
 */
package top.syvivo.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.grantAsked;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.permissionScreen;
import static top.syvivo.AppTestSupport.row;
import static top.syvivo.AppTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.Prefs;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.home.fragment.HomeFragment;
import top.syvivo.home.fragment.HomeTabTest;
import top.syvivo.launch.activity.MainActivity;

/** The city picker opened from the Home tab's city label. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void pickingAnotherCityReturnsItAndHomeReloadsForIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        HomeFragment home = HomeTabTest.homeOf(main);
        // Grants the location permission and waits for the recommended list, so the Home tab's
        // first load has ended before the picker is opened.
        grantAsked(permissionScreen(main));
        HomeTabTest.shownBuildings(home);

        home.binding.footerView.performClick();
        Intent open = nextStarted(main, 5);
        // Building the picker from the captured intent gives it the same extras a real launch
        // would.
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, open).setup().get();
        RecyclerView list = picker.binding.recyclerView;
        // Row 0 is a header: it holds the current city and a nested hot-city list of 3 entries.
        View header = row(list, 0);
        assertEquals("深圳", ((TextView) header.findViewById(R.id.city)).getText().toString());
        assertEquals(3, ((RecyclerView) header.findViewById(R.id.hot_city)).getAdapter().getItemCount());
        // One header plus 5 city rows.
        assertEquals(1 + 5, list.getAdapter().getItemCount());

        // Position 3 holds 北京, and that row's view is itself a TextView.
        View beijing = row(list, 3);
        assertEquals("北京", ((TextView) beijing).getText().toString());
        beijing.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Robolectric does not carry a finished activity's result back on its own. receiveResult
        // feeds the picker's result intent to MainActivity, so the Home tab's result handling
        // runs.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // City 3 has no buildings, so the reload leaves home.buildings empty; the refresh check
        // makes sure that empty list comes from the finished reload.
        waitFor(() -> home.buildings.isEmpty() && !home.binding.refreshLayout.isRefreshing(), 10);
        assertEquals(3L, (long) Prefs.getCity().first);
        assertEquals("北京", Prefs.getCity().second);
        assertEquals("北京", home.binding.footerView.getText().toString());
        home.binding.invalidateAll(); // a rebind shows the picked city too
        assertEquals("北京", home.binding.footerView.getText().toString());
        assertTrue(main.pendingFindHouse);
        // Tears the activity down at the end, since this test has no @After method to do it.
        controller.pause().stop().destroy();
    }
}
