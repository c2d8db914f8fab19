/*
 * Exercises the landlord screens against the in-process AppServer: the center's two panels, the
 * list of settle applications, choosing a building in settle mode (0) and pick mode (1), and
 * sending a settle application. logIn signs in an existing phone and fills MyApplication.userInfo
 * with a chosen type. freshLandlord instead makes a new phone, verifies it as a company with
 * auto-approve on, and logs it in as type 3 with nothing settled. Tests set userInfo before
 * building an activity, and one test changes its type between two screens.
 */
package top.syvivo.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.freshPhone;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.post;
import static top.syvivo.AppTestSupport.row;
import static top.syvivo.AppTestSupport.serverUser;
import static top.syvivo.AppTestSupport.text;
import static top.syvivo.AppTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.Prefs;
import server.AppServer;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.common.MyApplication;
import top.syvivo.findhouse.activity.OfficeBuildingDetailsActivity;
import top.syvivo.mine.bean.UserInfo;

/** Landlord center, building manager, choosing a building (settle and pick modes), the settle application. */
@RunWith(RobolectricTestRunner.class)
public class LandlordTest {
    private AppServer server;

    @Before
    public void start() {
        server = AppTestSupport.server();
        // City 1 is saved first, so building lists and searches are limited to it.
        Prefs.saveCity(1, "深圳");
    }

    @Test
    public void center_opensBuildings_andHouseTypesOnlyWithSettledBuildings() {
        // This server user has settled buildings, so the right panel goes straight to the
        // house-type manager.
        logIn("13800138001", 3);
        LandlordCenterActivity center = Robolectric.buildActivity(LandlordCenterActivity.class).setup().get();
        center.binding.leftPanel.performClick();
        assertEquals(BuildingManagerActivity.class.getName(), nextStarted(center, 5).getComponent().getClassName());
        center.binding.rightPanel.performClick();
        // The longer wait allows for the center checking with the server before it opens the
        // house-type manager.
        assertEquals(HouseTypeManagerActivity.class.getName(), nextStarted(center, 10).getComponent().getClassName());

        // A landlord with nothing settled gets a dialog instead, and its confirm leads to the
        // building manager.
        freshLandlord();
        LandlordCenterActivity fresh = Robolectric.buildActivity(LandlordCenterActivity.class).setup().get();
        fresh.binding.rightPanel.performClick();
        waitFor(() -> fresh.confirmDialog != null && fresh.confirmDialog.isShowing(), 10);
        AlertDialog dialog = fresh.confirmDialog;
        assertEquals("您还未入驻楼盘\n请先入驻楼盘再添加房型~", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals(BuildingManagerActivity.class.getName(), nextStarted(fresh, 5).getComponent().getClassName());
    }

    @Test
    public void buildingManager_listsApplicationsWithStates_opensDetails_andReloadsAfterAdding() throws Exception {
        logIn("13800138001", 3);
        BuildingManagerActivity manager = Robolectric.buildActivity(BuildingManagerActivity.class).setup().get();
        // Four applications are listed, and the first three show the three review states.
        waitFor(() -> manager.adapter.getData().size() == 4, 10);
        assertEquals("未通过", text(row(manager.binding.recyclerView, 0), R.id.tv_state));
        assertEquals("审核中", text(row(manager.binding.recyclerView, 1), R.id.tv_state));
        assertEquals("已入驻", text(row(manager.binding.recyclerView, 2), R.id.tv_state));
        // Tapping the settled building opens its details with building id 5.
        row(manager.binding.recyclerView, 2).performClick();
        Intent details = nextStarted(manager, 5);
        assertEquals(OfficeBuildingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(5, details.getLongExtra("id", 0));

        String token = freshLandlord();
        // The controller is kept so the same activity can later be taken through a stop and
        // restart.
        ActivityController<BuildingManagerActivity> controller = Robolectric.buildActivity(BuildingManagerActivity.class).setup();
        BuildingManagerActivity empty = controller.get();
        // With no applications, emptyView shows while refreshLayout is hidden.
        waitFor(() -> empty.binding.emptyView.getVisibility() == View.VISIBLE, 10);
        assertEquals(View.GONE, empty.binding.refreshLayout.getVisibility());
        empty.binding.addButton.performClick();
        assertEquals(SelectBuildingActivity.class.getName(), nextStarted(empty, 5).getComponent().getClassName());
        // The application is posted straight to the server; bringing the screen back to the front
        // must reload the list on its own.
        post(token, "/landlordOfficeBuilding/applySettled", "id=4&businessPhone=0755-1234");
        controller.pause().stop().restart().start().resume();
        waitFor(() -> empty.adapter.getData().size() == 1, 10);
        assertEquals(View.GONE, empty.binding.emptyView.getVisibility());
        assertEquals("审核中", text(row(empty.binding.recyclerView, 0), R.id.tv_state));
    }

    @Test
    public void selectToSettle_searchesAnArea_checksOneFreeBuilding_andOpensTheApplication() {
        freshLandlord();
        SelectBuildingActivity select = Robolectric.buildActivity(SelectBuildingActivity.class,
                SelectBuildingActivity.buildStartIntent(Robolectric.setupActivity(Activity.class), 0, -1)).setup().get();
        waitFor(() -> select.buildingAdapter.getData().size() == 10, 10);
        ((EditText) select.searchBarFragment.getView().findViewById(R.id.search_input)).setText("科技园");
        RecyclerView results = select.associativeSearchResultFragment.getView().findViewById(R.id.recycler_view);
        // Typing alone brings two suggestions without tapping the search icon.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2, 10);
        row(results, 0).performClick(); // the business circle 科技园
        // Choosing the business circle narrows the list to its three buildings.
        waitFor(() -> select.buildingAdapter.getData().size() == 3, 10);

        RecyclerView list = select.binding.recyclerView;
        assertEquals("已入驻", text(row(list, 0), R.id.tv_state));
        // An already settled building cannot be checked, and the button stays disabled until a
        // building is chosen.
        assertFalse(row(list, 0).findViewById(R.id.checkbox).isEnabled());
        assertFalse(select.binding.button.isEnabled());
        ((CheckBox) row(list, 1).findViewById(R.id.checkbox)).performClick();
        ((CheckBox) row(list, 2).findViewById(R.id.checkbox)).performClick();
        // Checking row 2 after row 1 unchecks row 1, so only one building is ever selected.
        waitFor(() -> !((CheckBox) row(list, 1).findViewById(R.id.checkbox)).isChecked(), 5);
        assertTrue(select.binding.button.isEnabled());
        assertEquals(12, select.buildingAdapter.getSelectedItem().getId());
        select.binding.button.performClick();
        // The application screen is started for a result with the chosen building's id.
        Intent apply = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(ApplyBuildingActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(12, apply.getLongExtra("building_id", 0));
        // An OK result from the application finishes the chooser too.
        shadowOf(select).receiveResult(apply, Activity.RESULT_OK, null);
        assertTrue(select.isFinishing());
    }

    @Test
    public void pickForHouseType_listsSettledBuildings_searchesByKeyword_andReturnsIdAndName() {
        logIn("13800138001", 3);
        SelectBuildingActivity select = Robolectric.buildActivity(SelectBuildingActivity.class,
                SelectBuildingActivity.buildStartIntent(Robolectric.setupActivity(Activity.class), 1, -1)).setup().get();
        // In pick mode a type 3 user sees only its own settled buildings, two here.
        waitFor(() -> select.buildingAdapter.getData().size() == 2, 10);
        assertEquals("确认选择", select.binding.button.getText().toString());
        ((EditText) select.searchBarFragment.getView().findViewById(R.id.search_input)).setText("金融");
        select.searchBarFragment.getView().findViewById(R.id.search_icon).performClick();
        waitFor(() -> select.buildingAdapter.getData().size() == 1, 10);
        ((CheckBox) row(select.binding.recyclerView, 0).findViewById(R.id.checkbox)).performClick();
        select.binding.button.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The result carries the building's id as value and its name as text.
        assertEquals(5, shadowOf(select).getResultIntent().getLongExtra("value", 0));
        assertEquals("车公庙金融中心", shadowOf(select).getResultIntent().getStringExtra("text"));

        MyApplication.userInfo.type = 4; // a verified person picks among all buildings of the city
        SelectBuildingActivity any = Robolectric.buildActivity(SelectBuildingActivity.class,
                SelectBuildingActivity.buildStartIntent(Robolectric.setupActivity(Activity.class), 1, 3)).setup().get();
        waitFor(() -> any.buildingAdapter.getData().size() == 10, 10);
        assertTrue(((CheckBox) row(any.binding.recyclerView, 2).findViewById(R.id.checkbox)).isChecked());
        any.binding.button.performClick();
        assertEquals(3, shadowOf(any).getResultIntent().getLongExtra("value", 0));
    }

    @Test
    public void apply_sendsTheBusinessPhone_toastsAndReturnsOk() {
        freshLandlord();
        // The building id must be a long extra, since the screen reads it with getLongExtra.
        Intent intent = new Intent().putExtra("building_id", 7L);
        ApplyBuildingActivity apply = Robolectric.buildActivity(ApplyBuildingActivity.class, intent).setup().get();
        // The send button stays disabled until a phone is entered.
        assertFalse(apply.binding.actionButton.isEnabled());
        apply.binding.inputText.setText("0755-88886666");
        apply.binding.actionButton.performClick();
        waitFor(apply::isFinishing, 10);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        assertEquals(apply.getString(R.string.sender_and_save_successful), ShadowToast.getTextOfLatestToast());
        // The stored settle record is matched by the user id that freshLandlord put in userInfo;
        // its state is 1 right after sending.
        JSONObject settle = (JSONObject) server.state().getJSONArray("settles").stream()
                .filter(s -> ((JSONObject) s).getLongValue("userId") == MyApplication.userInfo.id).findFirst().get();
        assertEquals(7, settle.getLongValue("buildingId"));
        assertEquals("0755-88886666", settle.getString("businessPhone"));
        assertEquals(1, settle.getIntValue("state"));
    }

    // ---------------------------------------------------------------- helpers

    private void logIn(String phone, int type) {
        // The type is set by the caller rather than read from the server, so a test can pick which
        // kind of user the screens see; only the id comes from the server record.
        String token = server.loginToken(phone);
        Prefs.markLoggedIn(token);
        UserInfo user = new UserInfo();
        user.phone = phone;
        user.type = type;
        user.id = serverUser(phone).getLongValue("id");
        MyApplication.userInfo = user;
    }

    /** A new user verified as a company (a landlord, type 3) with no buildings yet; returns its token. */
    private String freshLandlord() {
        String phone = freshPhone();
        String token = server.loginToken(phone);
        server.setAutoApprove(true);
        try {
            // The company auth is approved at once, giving a verified landlord with no buildings.
            post(token, "/enterpriseAuth/add", "name=公司&creditCode=911100000000000000&businessLicensePic=/img/l.png");
        } catch (Exception e) {
            // The checked exception is wrapped in an AssertionError, so callers need no throws
            // clause and a failed post still fails the test.
            throw new AssertionError(e);
        } finally {
            server.setAutoApprove(false);
        }
        logIn(phone, 3);
        return token;
    }
}
