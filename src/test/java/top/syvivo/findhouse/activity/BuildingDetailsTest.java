/*
 * Opens OfficeBuildingDetailsActivity with an id and a name in its intent, against the
 * AppTestSupport server, and checks what the screen shows and where its buttons lead. The open
 * helper builds the activity and waits for the info list's adapter, which marks the first load as
 * done; start logs out before each test. Tests that change server data post with a user's token
 * and read the result back through collected, which inspects the server's state. Navigation is
 * checked through nextStarted, and map content through mapOf and the map's overlays.
 */
package top.syvivo.findhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.freshPhone;
import static top.syvivo.AppTestSupport.mapPixel;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.post;
import static top.syvivo.AppTestSupport.serverUser;
import static top.syvivo.AppTestSupport.settle;
import static top.syvivo.AppTestSupport.text;
import static top.syvivo.AppTestSupport.waitFor;

import android.app.Activity;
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
import android.view.ViewGroup;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.core.Prefs;
import server.AppServer;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.common.EventBusEvents;
import top.syvivo.findhouse.adapter.DetailsInfoAdapter;
import top.syvivo.mine.activity.LoginActivity;

/** The office building details screen against the server stand-in and the Baidu map stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BuildingDetailsTest {
    private AppServer server;

    @Before
    public void start() {
        server = AppTestSupport.server();
        // Every test starts logged out; tests that need a user call logIn.
        Prefs.markLoggedOut("");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensBuilding_showsTextsPhotosInfoGridStripAndMap_expandShowsTwelveRowsAndIntro() {
        // Building 1 in the server data supplies the texts, photos, 12 info rows and two public
        // house types that this test checks.
        OfficeBuildingDetailsActivity activity = open(1, "创新科技大厦");

        assertEquals("创新科技大厦", text(activity.findViewById(R.id.activity_title)));
        assertEquals("创新科技大厦", text(activity.binding.areaText));
        assertEquals("150", text(activity.binding.decorationText)); // the building's price
        // The cover is checked through its image controller's text, which names the loaded file.
        assertTrue(activity.binding.coverImage.getController().toString().contains("building-1-head.png"));
        // photo header: 3D and panorama pages, then the three photos
        View header = activity.getSupportFragmentManager().findFragmentById(R.id.photo_fragment).getView();
        assertEquals(3, ((TabLayout) header.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(5, ((ViewPager) header.findViewById(R.id.view_pager)).getAdapter().getCount());
        // info grid: 8 rows, then 12 and the introduction
        List<Pair<String, String>> rows = infoRows(activity);
        assertEquals(8, rows.size());
        assertEquals("详细地址", rows.get(0).first);
        assertEquals("层高", rows.get(7).first);
        assertEquals("3.8米", rows.get(7).second);
        // The introduction is the parent of infoContainer and stays hidden until expand is
        // clicked.
        View intro = (View) activity.binding.detailInfo.infoContainer.getParent();
        assertEquals(View.GONE, intro.getVisibility());
        activity.binding.detailInfo.expandButton.performClick();
        // Expanding replaces the adapter's data; settling lets that finish before the rows are
        // read again.
        settle(1);
        rows = infoRows(activity);
        assertEquals(12, rows.size());
        assertEquals(new Pair<>("入驻企业", "入驻企业13家"), rows.get(11));
        assertEquals(View.VISIBLE, intro.getVisibility());
        assertTrue(text(activity.binding.detailInfo.infoContainer).startsWith("创新科技大厦位于"));
        // house-type strip: the two public house types of the building
        assertEquals(2, activity.binding.imageList.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.binding.floorText.getVisibility());
        // map preview: the marker at the building and the info window with its name
        TextureMapView map = mapOf(activity, R.id.map_fragment);
        // The first overlay on the map is the building's marker.
        Marker marker = (Marker) map.getMap().getOverlays().get(0);
        assertEquals(22.5405, marker.getPosition().latitude, 1e-9);
        // Reads the rendered colour at the marker's screen position, which needs the native
        // graphics mode set on this test.
        assertEquals(0xFFE53935, mapPixel(map, marker.getPosition())); // the pin shows
        InfoWindow window = map.getMap().getAllInfoWindows().get(0);
        assertEquals("创新科技大厦", text(((ViewGroup) window.getView()).getChildAt(0)));
    }

    @Test
    public void buildingWithoutPublicHouseTypes_hidesStripAndShowsNoneText() throws Exception {
        // Token used to post state=2 for house type 1022; the finally block posts state=1 so other
        // tests see the usual data.
        String owner = server.loginToken("13800138002");
        post(owner, "/landlordRoomLayout/updateState", "id=1022&state=2");
        try {
            // With 1022 changed, building 11 shows no house-type strip and no button to the list,
            // and shows the floor text instead.
            OfficeBuildingDetailsActivity activity = open(11, "前湾创意园");
            assertEquals(View.GONE, activity.binding.imageList.getVisibility());
            assertEquals(View.GONE, activity.binding.rightButton.getVisibility());
            assertEquals(View.VISIBLE, activity.binding.floorText.getVisibility());
        } finally {
            post(owner, "/landlordRoomLayout/updateState", "id=1022&state=1");
        }
    }

    @Test
    public void collectTogglesOnServerWithToast_andResultTellsTheCollectionList() throws Exception {
        // Building 3 is collected on the server before the screen opens, so the screen opens with
        // the collect icon selected.
        String phone = logIn();
        post(Prefs.getToken(), "/officeBuildingCollection/collection", "officeBuildingId=3");
        OfficeBuildingDetailsActivity activity = open(3, "蛇口港湾大厦");
        assertTrue(activity.binding.firstImage.isSelected());

        activity.binding.firstImage.performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertFalse(activity.binding.firstImage.isSelected());
        assertFalse(collected(phone, "buildingCollections").contains(3L));
        // RESULT_OK after a removal lets the caller's collection list reload; collecting again
        // sets RESULT_CANCELED, so the result reflects only the net change.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        activity.binding.firstImage.performClick();
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertTrue(activity.binding.firstImage.isSelected());
        assertTrue(collected(phone, "buildingCollections").contains(3L));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void callNeedsLogin_thenShowsBusinessPhoneAndConfirmDials() {
        OfficeBuildingDetailsActivity activity = open(1, "创新科技大厦");
        // While logged out, calling opens the login screen instead of the dialog.
        activity.binding.leftButton.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity, 5).getComponent().getClassName());

        logIn();
        activity.binding.leftButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Building 1's business phone in the server data; confirm dials this number and closes the
        // dialog.
        assertEquals("13800138001", text(dialog.findViewById(R.id.phone_number)));
        dialog.findViewById(R.id.btnConfirm).performClick();
        Intent dial = nextStarted(activity, 5);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138001", dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareToWechat_isRefusedBySdkWithoutWechat_andDialogCloses() {
        OfficeBuildingDetailsActivity activity = open(1, "创新科技大厦");
        // Opens the share dialog fragment tagged shareDialog.
        activity.binding.secondImage.performClick();
        settle(1);
        DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("shareDialog");
        assertTrue(share.getDialog().isShowing());

        share.getDialog().findViewById(R.id.share_wx).performClick();
        waitFor(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()), 20);
        settle(1);
        // The fragment may already be gone, leaving getDialog() null, or only hidden; either
        // counts as closed.
        assertTrue(share.getDialog() == null || !share.getDialog().isShowing());
    }

    @Test
    public void mapStripAndSelectOpenTheirScreens() {
        OfficeBuildingDetailsActivity activity = open(1, "创新科技大厦");
        // secondTag opens the surrounding screen, passing the building's position and an info
        // string that names it.
        activity.binding.secondTag.performClick();
        Intent surrounding = nextStarted(activity, 5);
        assertEquals(SurroundingActivity.class.getName(), surrounding.getComponent().getClassName());
        LatLng center = surrounding.getParcelableExtra("LatLng");
        assertEquals(113.953, center.longitude, 1e-9);
        assertTrue(surrounding.getStringExtra("info").contains("创新科技大厦"));

        // A click on the map preview leads to the same screen.
        mapOf(activity, R.id.map_fragment).performClick();
        assertEquals(SurroundingActivity.class.getName(), nextStarted(activity, 5).getComponent().getClassName());

        RecyclerView strip = activity.binding.imageList;
        // The strip's item views exist only after layout, so the test waits for both before
        // clicking.
        waitFor(() -> strip.getChildCount() == 2, 5);
        strip.getChildAt(1).performClick();
        Intent type = nextStarted(activity, 5);
        assertEquals(HouseTypeDetailsActivity.class.getName(), type.getComponent().getClassName());
        // The second item of the strip opens house type 1002.
        assertEquals(1002, type.getLongExtra("id", 0));

        // rightButton opens the house type list for building 1.
        activity.binding.rightButton.performClick();
        Intent list = nextStarted(activity, 5);
        assertEquals(HouseTypeActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getLongExtra("buildingId", 0));
    }

    @Test
    public void loginElsewhereReloadsCollectState() throws Exception {
        // Building 2 opens uncollected because the screen was opened while logged out.
        OfficeBuildingDetailsActivity activity = open(2, "海湾国际中心");
        assertFalse(activity.binding.firstImage.isSelected());
        String token = server.loginToken(freshPhone());
        // Collected on the server directly rather than through the screen, so only a reload can
        // show it.
        post(token, "/officeBuildingCollection/collection", "officeBuildingId=2");

        Prefs.markLoggedIn(token);
        // A plain BaseEvent makes the screen reload the collect state for the user who is now
        // logged in.
        EventBus.getDefault().post(new EventBusEvents.BaseEvent());
        waitFor(() -> activity.binding.firstImage.isSelected(), 10);
    }

    @Test
    public void unloadedDetailsIgnoreTaps_andAnEventLoadsThemByTheOpenedId() {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // Null network info makes the first load fail and leaves the screen empty; the original
        // info is kept so it can be restored.
        shadowOf(net).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficeBuildingDetailsActivity.class)
                .putExtra("name", "海湾国际中心").putExtra("id", 2L);
        OfficeBuildingDetailsActivity activity = Robolectric.buildActivity(OfficeBuildingDetailsActivity.class, intent).setup().get();
        settle(1);
        // No assertion follows the tap; it has to pass without effect on the details loaded later.
        activity.binding.firstImage.performClick(); // collect, with nothing loaded

        shadowOf(net).setActiveNetworkInfo(online);
        // The event loads the details by the id from the intent, 2, since nothing was loaded
        // before.
        EventBus.getDefault().post(new EventBusEvents.BaseEvent());
        waitFor(() -> "海湾国际中心".equals(text(activity.binding.areaText)), 10);
        // the screen is filled once, as by a first load: map, then the info list that expands
        assertEquals(1, mapOf(activity, R.id.map_fragment).getMap().getOverlays().size());
        activity.binding.detailInfo.expandButton.performClick();
        settle(1);
        assertEquals(12, infoRows(activity).size());
    }

    /**
     * Package-private so other tests in this package can open the screen the same way.
     */
    static OfficeBuildingDetailsActivity open(long id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficeBuildingDetailsActivity.class)
                .putExtra("name", name).putExtra("id", id);
        OfficeBuildingDetailsActivity activity =
                Robolectric.buildActivity(OfficeBuildingDetailsActivity.class, intent).setup().get();
        // The info list gets its adapter once loading ends, so waiting for the adapter means the
        // screen is filled.
        waitFor(() -> activity.binding.detailInfo.infoList.getAdapter() != null, 10);
        return activity;
    }

    /**
     * The map lives in the fragment's view under R.id.map_view; the activity must be a support
     * FragmentActivity for the cast to hold.
     */
    static TextureMapView mapOf(Activity activity, int fragmentId) {
        return ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(fragmentId).getView().findViewById(R.id.map_view);
    }

    private static List<Pair<String, String>> infoRows(OfficeBuildingDetailsActivity activity) {
        // The adapter's data is the list of rows as label and value pairs.
        return ((DetailsInfoAdapter) activity.binding.detailInfo.infoList.getAdapter()).getData();
    }

    /** Logs a new user in as the app does; returns the phone. */
    static String logIn() {
        String phone = freshPhone();
        Prefs.markLoggedIn(AppTestSupport.server().loginToken(phone));
        return phone;
    }

    /** The ids the user of the phone has collected, of kind buildingCollections or roomLayoutCollections. */
    static List<Long> collected(String phone, String kind) {
        // The server stores collections under the user's id as a string, so the id is first looked
        // up from the phone.
        String id = serverUser(phone).getString("id");
        com.alibaba.fastjson.JSONArray ids = AppTestSupport.server().state().getJSONObject(kind).getJSONArray(id);
        // A user who never collected has no array, which comes back as an empty list.
        return ids == null ? java.util.Collections.emptyList() : ids.toJavaList(Long.class);
    }

}
