/*
 * Tests the Home tab of MainActivity. Each test opens the screen through openHome, which keeps
 * controller, main and home in fields for tearDown. The located city is steered through the
 * "baidu.location.city" system property, the GPS provider through the shadow LocationManager, and
 * the network through the shadow ConnectivityManager. Dialogs are recognised by searching the
 * latest dialog's view tree for exact text. shownBuildings waits until the recommended list is
 * bound and no longer refreshing, then returns the names; SelectCityTest reuses it and homeOf.
 */
package top.syvivo.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.grantAsked;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.permissionScreen;
import static top.syvivo.AppTestSupport.row;
import static top.syvivo.AppTestSupport.settle;
import static top.syvivo.AppTestSupport.tab;
import static top.syvivo.AppTestSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evviza.framework.common.view.adapter.LoopPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.Prefs;
import app.location.LocationHelper;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.common.activity.SearchActivity;
import top.syvivo.common.activity.SimpleWebActivity;
import top.syvivo.findhouse.activity.OfficeBuildingDetailsActivity;
import top.syvivo.home.activity.SelectCityActivity;
import top.syvivo.home.bean.OfficeBuilding;
import top.syvivo.launch.activity.MainActivity;

/** Home tab against the server stand-in: location, city, banners, recommended buildings. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Set by openHome. tearDown destroys controller without a null check, so every test has to
     * call openHome.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @After
    public void tearDown() {
        // Clears the city property that locatedCityNotOpenGivesHintAndNoContent sets, so it does
        // not carry into later tests in the same JVM.
        System.clearProperty("baidu.location.city");
        // The banner pager's turn timer is stopped by hand. The null checks skip tests in which
        // the header or its pager adapter was never made, such as a city that is not open.
        if (home != null && home.headerBinding != null && home.headerBinding.tabPager.getAdapter() != null) {
            ((LoopPagerAdapter) home.headerBinding.tabPager.getAdapter()).stopTimer();
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void homeTabLocatesThenShowsBannersAndRecommendedBuildings() {
        openHome();
        grantLocation();
        List<String> names = shownBuildings();

        // With no city property set, the location lands on 深圳, saved with id 1.
        assertEquals("深圳", home.binding.footerView.getText().toString());
        assertEquals(1L, (long) Prefs.getCity().first);
        // recommended buildings of 深圳 in the stand-in's data, under the banner header
        assertEquals(5, names.size());
        assertTrue(names.contains("创新科技大厦"));
        // two 深圳 banners and one for every city, one dot each
        assertEquals(3, home.headerBinding.tabGroup.getChildCount());
        assertTrue(home.headerBinding.tabGroup.getZ() > ((View) home.headerBinding.tabPager.getParent()).getZ()); // drawn above the card
        // the pager turns by itself (each frame drawn moves its scroll on), and the dot follows
        assertTrue(((RadioButton) home.headerBinding.tabGroup.getChildAt(0)).isChecked());
        // Robolectric draws no frames, so each poll calls computeScroll to move the pager's scroll
        // as a drawn frame would, until the second dot becomes checked.
        waitFor(() -> {
            home.headerBinding.tabPager.computeScroll();
            return ((RadioButton) home.headerBinding.tabGroup.getChildAt(1)).isChecked();
        }, 8);
        // Each banner page is tagged with its link, so the page is found by tag rather than by
        // child index.
        View banner = viewTagged(home.headerBinding.tabPager, "https://model.app.example/page/banner1.html");
        banner.performClick();
        Intent web = nextStarted(main, 5);
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://model.app.example/page/banner1.html", web.getStringExtra("url"));

        // Row 0 is the banner header, so row 1 is the first building, names.get(0).
        row(home.binding.recyclerView, 1).performClick();
        Intent details = nextStarted(main, 5);
        assertEquals(OfficeBuildingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(names.get(0), details.getStringExtra("name"));
    }

    @Test
    public void headerLinksOpenCityPickerSearchAndFindHouseTab() {
        openHome();
        grantLocation();
        shownBuildings();

        // The city label opens the picker, emptyView opens search, and the footer's moreButton
        // switches to the find-house tab.
        home.binding.footerView.performClick();
        assertEquals(SelectCityActivity.class.getName(), nextStarted(main, 5).getComponent().getClassName());
        home.binding.emptyView.performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(main, 5).getComponent().getClassName());
        home.footerBinding.moreButton.performClick();
        // Lets the tab switch run before selectedTab is read.
        settle(1);
        assertEquals(R.id.findHouseButton, main.selectedTab);
    }

    @Test
    public void locatedCityNotOpenGivesHintAndNoContent() {
        // Makes the location report a city for which the app has no open city.
        System.setProperty("baidu.location.city", "拉萨市");
        openHome();
        grantLocation();
        waitFor(() -> dialogText("该城市暂未开放，试一试其他城市吧") != null, 10);

        // An unopened city is saved with id -1 and its name without the trailing 市, and no list
        // adapter is made.
        assertEquals(-1L, (long) Prefs.getCity().first);
        assertEquals("拉萨", Prefs.getCity().second);
        assertNull(home.binding.recyclerView.getAdapter());
    }

    @Test
    public void savedCityOtherThanLocatedOpenCityAsksToSwitch() {
        // The saved city 3 differs from the located 深圳, so the tab asks whether to switch.
        Prefs.saveCity(3, "北京");
        openHome();
        grantLocation();
        waitFor(() -> dialogText("您当前正处于深圳市，是否切换到该城市") != null, 10);

        // right_btn accepts the switch, after which city 1 is saved and its buildings load.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        shownBuildings();
        assertEquals(1L, (long) Prefs.getCity().first);
        assertEquals("深圳", home.binding.footerView.getText().toString());
    }

    @Test
    public void gpsOffDialogCancelFallsBackToShenzhen() {
        // GPS is off before the screen opens, so the tab asks for the location service before
        // locating.
        gpsEnabled(false);
        openHome();
        waitFor(() -> dialogText("打开定位服务获取周边楼盘信息") != null, 5);

        // Cancelling still loads content: the tab falls back to 深圳 and its 5 buildings.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_btn_cancel).performClick();
        assertEquals(5, shownBuildings().size());
        assertEquals("深圳", Prefs.getCity().second);
    }

    @Test
    public void gpsOffDialogSettingsOpensLocationSettingsThenLocates() {
        gpsEnabled(false);
        openHome();
        waitFor(() -> dialogText("打开定位服务获取周边楼盘信息") != null, 5);

        // choose_btn_camera is the button that leads to the system location settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_btn_camera).performClick();
        Intent settings = nextStarted(main, 5);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // GPS is switched on before the result is delivered, because receiveResult runs
        // onActivityResult right away and the tab then checks the provider again.
        gpsEnabled(true);
        shadowOf(main).receiveResult(settings, 0, null);
        grantLocation();
        assertEquals(5, shownBuildings().size());
    }

    @Test
    public void fiveFixesWithoutPlaceAskForGpsOnce() {
        openHome();
        gpsEnabled(false);
        // Builds the helper's inner listener and feeds it null fixes directly. Six fixes, one more
        // than the name's five, check that the GPS dialog is not raised a second time.
        LocationHelper.LocationListener fixes = home.locationHelper.new LocationListener();
        for (int i = 0; i < 6; i++) {
            fixes.onReceiveLocation(null);
        }
        int asked = 0;
        // Counts over every dialog shown, not just the latest, so a repeated dialog would push the
        // count above 1.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            asked += find(dialog.getWindow().getDecorView(), "打开定位服务获取周边楼盘信息") != null ? 1 : 0;
        }
        assertEquals(1, asked);
    }

    @Test
    public void retryViewsReloadAfterFailures() {
        // Keeps the live network info so it can be restored; setting it to null makes the device
        // look offline.
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        openHome();
        grantLocation();
        // refreshLayout goes GONE when a failure view takes the content's place.
        waitFor(() -> home.binding.refreshLayout.getVisibility() == View.GONE, 10);

        // the locating-failure view shows first; its retry locates again
        shadowOf(net).setActiveNetworkInfo(online);
        // retryLayout.leftLayout is the locating-failure retry; it is clicked only after the
        // network is back.
        assertTrue(home.binding.retryLayout.leftLayout.isShown());
        home.binding.retryLayout.leftLayout.performClick();
        grantLocation();
        shownBuildings();

        // after a picked city only the load-failure view is left; its retry reloads the banners
        shadowOf(net).setActiveNetworkInfo(null);
        // Calls onActivityResult directly, with request code 100 and the cityName/cityCode extras
        // a picked city carries. The call is made while offline, so the banner load fails.
        home.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("cityName", "广州").putExtra("cityCode", 2L));
        waitFor(() -> home.binding.refreshLayout.getVisibility() == View.GONE, 5);
        shadowOf(net).setActiveNetworkInfo(online);
        // locatingLayout.headerPanel is the load-failure retry; the content asserted after its
        // click is 广州's.
        assertTrue(home.binding.locatingLayout.headerPanel.isShown());
        home.binding.locatingLayout.headerPanel.performClick();
        assertTrue(shownBuildings().contains("珠江新城国际金融大厦"));
    }

    private void openHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        home = homeOf(main);
    }

    /** Plays the user granting the location permission that the Home tab asks for. */
    private void grantLocation() {
        grantAsked(permissionScreen(main));
    }

    private List<String> shownBuildings() {
        return shownBuildings(home);
    }

    /** The Home tab of the app's main screen. */
    public static HomeFragment homeOf(MainActivity main) {
        // Fails at once if the tab for the home button is missing, instead of failing later on a
        // null.
        HomeFragment home = tab(main, R.id.homeButton);
        assertNotNull(home);
        return home;
    }

    /** Waits for the recommended list and returns the building names it shows. */
    public static List<String> shownBuildings(HomeFragment home) {
        // Needs the adapter set, buildings filled and the refresh finished, so the names read
        // below come from the completed load.
        waitFor(() -> home.binding.recyclerView.getAdapter() != null && home.buildings != null
                && !home.binding.refreshLayout.isRefreshing(), 10);
        List<String> names = new ArrayList<>();
        for (OfficeBuilding b : home.buildings) {
            names.add(b.getName());
        }
        return names;
    }

    /**
     * Checks direct children only and throws if no page carries the tag.
     */
    private static View viewTagged(ViewGroup group, Object tag) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (tag.equals(group.getChildAt(i).getTag())) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no view tagged " + tag);
    }

    /** The latest dialog's text view that shows the given text, or null. */
    private static TextView dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog exists or the latest one is dismissed, so waitFor keeps
        // polling.
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string exactly.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void gpsEnabled(boolean on) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Sets the GPS provider's enabled state on the shadow LocationManager, where the app's
        // check reads it.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }
}
