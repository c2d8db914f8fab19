/*
 * Robolectric tests that drive the house-type list and the house-type details activity, waiting
 * through AppTestSupport helpers until asynchronous loads fill the views before asserting. Every
 * test starts logged out; collectCallAndShare logs in through BuildingDetailsTest.logIn and logs
 * out again midway to reach the login redirect. The open helper launches details with the "name"
 * and "id" extras and returns once the info list has an adapter, after which tests read views
 * without further waiting. rows reads that adapter's data as label/value pairs, fetched fresh on
 * each call so it reflects any later change such as expanding.
 */
package top.syvivo.findhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.settle;
import static top.syvivo.AppTestSupport.text;
import static top.syvivo.AppTestSupport.waitFor;
import static top.syvivo.findhouse.activity.BuildingDetailsTest.collected;
import static top.syvivo.findhouse.activity.BuildingDetailsTest.logIn;
import static top.syvivo.findhouse.activity.BuildingDetailsTest.mapOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.baidu.mapapi.map.Marker;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.core.Prefs;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.common.EventBusEvents;
import top.syvivo.findhouse.adapter.DetailsInfoAdapter;
import top.syvivo.mine.activity.LoginActivity;

/** The house-type list of a building and the house-type details screen. */
@RunWith(RobolectricTestRunner.class)
public class HouseTypeDetailsTest {

    @Before
    public void start() {
        AppTestSupport.server();
        // Reset before each test so only a test that calls logIn acts as a signed-in user.
        Prefs.markLoggedOut("");
    }

    @Test
    public void listShowsTheBuildingsHouseTypes_andRowOpensDetails() {
        // Building 1's list is expected to hold exactly two house types, so the wait below is on
        // two laid-out rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseTypeActivity.class).putExtra("buildingId", 1L);
        HouseTypeActivity activity = Robolectric.buildActivity(HouseTypeActivity.class, intent).setup().get();
        RecyclerView list = activity.binding.rvHouseList;
        // The list fills asynchronously; reading rows before both are attached would find null
        // children.
        waitFor(() -> list.getChildCount() == 2, 10);
        assertEquals("房型列表", text(activity.findViewById(R.id.activity_title)));
        View row = list.getChildAt(0);
        assertEquals("120㎡精装办公室", text(row.findViewById(R.id.tv_name)));
        assertEquals("120㎡", text(row.findViewById(R.id.tv_area)));
        assertEquals("2套", text(row.findViewById(R.id.tv_resourceCount)));
        assertEquals("¥120 元/㎡/月", text(row.findViewById(R.id.tv_price)));

        // The second row opens details with its own id and name, the same two extras the open
        // helper passes.
        list.getChildAt(1).performClick();
        Intent details = nextStarted(activity, 5);
        assertEquals(HouseTypeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1002, details.getLongExtra("id", 0));
        assertEquals("350㎡简装办公室", details.getStringExtra("name"));
    }

    @Test
    public void detailsShowTextsPanoramaFirstInfoRowsBuildingBarMapAndAgent() {
        // 1002 is the house type reached from the list's second row in the test above.
        HouseTypeDetailsActivity activity = open(1002, "350㎡简装办公室");
        assertEquals("350㎡简装办公室", text(activity.findViewById(R.id.activity_title)));
        assertEquals("350㎡简装办公室", text(activity.binding.areaText));
        assertEquals("立即咨询", text(activity.binding.actionButton));
        // photo header: the panorama page first, then the two photos
        View header = activity.getSupportFragmentManager().findFragmentById(R.id.photoFragment).getView();
        TabLayout tabs = header.findViewById(R.id.tab_layout);
        assertEquals("室内全景", tabs.getTabAt(0).getText());
        assertEquals("图片", tabs.getTabAt(1).getText());
        assertEquals(3, ((ViewPager) header.findViewById(R.id.view_pager)).getAdapter().getCount());
        // info rows: 8, then all 9 and the introduction
        assertEquals(8, rows(activity).size());
        // Index 3 is the fourth of the eight collapsed rows.
        assertEquals(new Pair<>("楼层", "高区"), rows(activity).get(3));
        // settle lets the click's work run before the data is read again; the list then grows to
        // nine rows.
        activity.binding.headerLayout.expandButton.performClick();
        settle(1);
        assertEquals(new Pair<>("房源数量", "3套"), rows(activity).get(8));
        // The introduction text's container becomes visible only after expanding.
        assertEquals(View.VISIBLE, ((View) activity.binding.headerLayout.infoContainer.getParent()).getVisibility());
        assertTrue(text(activity.binding.headerLayout.infoContainer).startsWith("创新科技大厦的350㎡"));
        // building bar, map and agent avatar
        assertEquals("创新科技大厦", text(activity.binding.tagsLayout.statsText));
        // The region text joins its parts with " | " for this building; the no-metro test checks
        // the opposite case.
        assertTrue(text(activity.binding.tagsLayout.bioText).contains(" | "));
        assertEquals("¥120元/㎡/月", text(activity.binding.tagsLayout.badgeText));
        // The map's first overlay is the building's marker, placed at the building's coordinates.
        Marker marker = (Marker) mapOf(activity, R.id.mapFragment).getMap().getOverlays().get(0);
        assertEquals(113.953, marker.getPosition().longitude, 1e-9);
        // The agent avatar is checked through the image controller's text, which names the image
        // file it loads.
        assertTrue(activity.binding.coverImage.getController().toString().contains("avatar-1.png"));
        activity.binding.tagsLayout.headerContainer.performClick();
        Intent building = nextStarted(activity, 5);
        assertEquals(OfficeBuildingDetailsActivity.class.getName(), building.getComponent().getClassName());
        assertEquals(1, building.getLongExtra("id", 0));
    }

    @Test
    public void buildingWithoutMetro_showsAreaAndCircleOnly() {
        // House type 1022 sits in a building with no metro data: its region shows neither a
        // separator nor the "暂无数据" text.
        HouseTypeDetailsActivity activity = open(1022, "120㎡毛坯办公室");
        String region = text(activity.binding.tagsLayout.bioText);
        assertFalse(region, region.contains("|"));
        assertFalse(region, region.contains("暂无数据"));
    }

    @Test
    public void collectCallAndShare() {
        // logIn returns the phone used below to look up that account's collections.
        String phone = logIn();
        HouseTypeDetailsActivity activity = open(1001, "120㎡精装办公室");
        // With details loaded and a user signed in, this tap collects; the toast confirms, the
        // button becomes selected and the id appears under "roomLayoutCollections".
        activity.binding.photoImage.performClick();
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertTrue(activity.binding.photoImage.isSelected());
        assertTrue(collected(phone, "roomLayoutCollections").contains(1001L));

        // Signed in, the action button shows a confirm dialog with the agent's phone; confirming
        // starts an intent whose data is a tel: URI of that number.
        activity.binding.actionButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("13800138001", text(dialog.findViewById(R.id.tvPhone)));
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals("tel:13800138001", nextStarted(activity, 5).getDataString());

        // The share dialog is a fragment tagged "shareDialog"; settle lets its transaction commit
        // before the lookup.
        activity.binding.floorPlanImage.performClick();
        settle(1);
        DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("shareDialog");
        share.getDialog().findViewById(R.id.tvShare2Wechat).performClick();
        // Tapping the share option toasts that the app is not installed; this wait is longer than
        // the others.
        waitFor(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()), 20);

        // Logged out, the same action button opens the login screen instead of the call dialog.
        Prefs.markLoggedOut("");
        activity.binding.actionButton.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity, 5).getComponent().getClassName());
    }

    @Test
    public void unloadedDetailsIgnoreTaps_andAnEventLoadsThemByTheOpenedId() {
        // The network is removed for the first load so details stay null; the original info is
        // kept to restore it.
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseTypeDetailsActivity.class)
                .putExtra("name", "房型").putExtra("id", 1001L);
        HouseTypeDetailsActivity activity = Robolectric.buildActivity(HouseTypeDetailsActivity.class, intent).setup().get();
        settle(1);
        // The test passes only if this tap with no details throws nothing.
        activity.binding.photoImage.performClick(); // collect, with nothing loaded

        shadowOf(net).setActiveNetworkInfo(online);
        // Posting a plain BaseEvent makes the activity load details for the id it was opened with.
        EventBus.getDefault().post(new EventBusEvents.BaseEvent());
        waitFor(() -> activity.details != null, 10);
        assertEquals(1001, activity.details.getId());
        // the screen is filled once, as by a first load: map, then the info list that expands
        assertEquals(1, mapOf(activity, R.id.mapFragment).getMap().getOverlays().size());
        activity.binding.headerLayout.expandButton.performClick();
        settle(1);
        // Nine rows after expanding, the same as after a normal first load.
        assertEquals(9, rows(activity).size());
    }

    private static HouseTypeDetailsActivity open(long id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseTypeDetailsActivity.class)
                .putExtra("name", name).putExtra("id", id);
        HouseTypeDetailsActivity activity = Robolectric.buildActivity(HouseTypeDetailsActivity.class, intent).setup().get();
        waitFor(() -> activity.binding.headerLayout.infoList.getAdapter() != null, 10);
        return activity;
    }

    /**
     * The cast assumes the info list's adapter is a DetailsInfoAdapter, which open waits to exist.
     */
    private static List<Pair<String, String>> rows(HouseTypeDetailsActivity activity) {
        return ((DetailsInfoAdapter) activity.binding.headerLayout.infoList.getAdapter()).getData();
    }
}
