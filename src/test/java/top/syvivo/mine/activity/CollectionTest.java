/*
 * Robolectric tests exercise MyCollectionActivity against AppServer. Before each test, a fresh
 * user is logged in, and its collections are made by posting to the server directly.
 * invalidLayoutCollectedBy has another fresh user add a house type, lets the collector collect it
 * and then deletes it, so the list shows it as invalid. The tests check the order of valid rows,
 * the divider and invalid rows, and paging on the building tab. They also check uncollecting from
 * a row, with a confirm dialog for invalid rows, and the list update after uncollecting in the
 * details screen. collectedLayouts reads the server's state to confirm what is still collected.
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
import static top.syvivo.AppTestSupport.settle;
import static top.syvivo.AppTestSupport.waitFor;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import app.core.Prefs;
import server.AppServer;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.findhouse.activity.HouseTypeDetailsActivity;
import top.syvivo.findhouse.bean.HouseType;

/** My collections: the house-type tab (valid, divider, invalid), the paged building tab, delete, details round trip. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    private AppServer server;
    /**
     * The logged-in user's phone, which collectedLayouts uses to find that user's server id.
     */
    private String phone;
    private String token;

    @Before
    public void logIn() {
        server = AppTestSupport.server();
        phone = freshPhone();
        token = server.loginToken(phone);
        Prefs.markLoggedIn(token);
    }

    @Test
    public void houseTypesShowValidThenDividerThenInvalid_andBuildingTabLoadsMorePages() throws Exception {
        // Collected first, yet listed after the valid ones because it is invalid.
        long invalid = invalidLayoutCollectedBy(token);
        // 1001 is collected before 1002, and the list shows 1002 first, newest first.
        post(token, "/roomLayoutCollection/collection", "roomLayoutId=1001");
        post(token, "/roomLayoutCollection/collection", "roomLayoutId=1002");
        // 12 buildings make a first page of 10 and a second page of 2.
        for (int id = 1; id <= 12; id++) post(token, "/officeBuildingCollection/collection", "officeBuildingId=" + id);

        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // Four rows: the two valid ones, a divider, then the invalid one.
        waitFor(() -> activity.houseTypeAdapter.getData().size() == 4, 10);
        List<HouseType> rows = activity.houseTypeAdapter.getData();
        assertEquals(1002, rows.get(0).getId());
        assertEquals(1001, rows.get(1).getId());
        // The divider is a row with id -1, placed between valid and invalid house types.
        assertEquals(-1, rows.get(2).getId());
        assertEquals(invalid, rows.get(3).getId());
        // Only an invalid row shows the tv_invalid label.
        assertEquals(View.VISIBLE, row(activity.binding.listView, 3).findViewById(R.id.tv_invalid).getVisibility());
        assertEquals(View.GONE, row(activity.binding.listView, 0).findViewById(R.id.tv_invalid).getVisibility());

        activity.findViewById(R.id.second_radio).performClick();
        // The building adapter is created only once that tab is chosen, hence the null check.
        waitFor(() -> activity.buildingAdapter != null && activity.buildingAdapter.getData().size() == 10, 10);
        RecyclerView list = activity.binding.listView;
        waitFor(() -> {
            // Scrolling to the last row on each poll triggers load-more until the second page's 2
            // rows are in: 10 + 2 = 12.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return activity.buildingAdapter.getData().size() == 12;
        }, 10);
    }

    @Test
    public void fullLastBuildingPageStillLoadsThePageThatFollowsIt() throws Exception {
        // Exactly one full page of 10.
        for (int id = 1; id <= 10; id++) post(token, "/officeBuildingCollection/collection", "officeBuildingId=" + id);
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        activity.findViewById(R.id.second_radio).performClick();
        waitFor(() -> activity.buildingAdapter != null && activity.buildingAdapter.getData().size() == 10, 10);
        // Collected after the first page loaded, so a full page must still lead to asking for the
        // next one.
        post(token, "/officeBuildingCollection/collection", "officeBuildingId=11"); // a second page now
        RecyclerView list = activity.binding.listView;
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return activity.buildingAdapter.getData().size() == 11;
        }, 10);
        settle(2); // the last load-more reply (no more rows) comes in before the test ends
    }

    @Test
    public void deleteButtonUncollects_andInvalidRowAsksFirst() throws Exception {
        long invalid = invalidLayoutCollectedBy(token);
        post(token, "/roomLayoutCollection/collection", "roomLayoutId=1001");
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // Rows: 1001, the divider, the invalid one.
        waitFor(() -> activity.houseTypeAdapter.getData().size() == 3, 10);

        // On a valid row, delete uncollects at once and toasts; the divider and the invalid row
        // remain.
        row(activity.binding.listView, 0).findViewById(R.id.collection_btn_delete).performClick();
        waitFor(() -> activity.houseTypeAdapter.getData().size() == 2, 10);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(collectedLayouts().contains(1001L));

        // Row 1 is now the invalid house type; its button shows a dialog and nothing is removed
        // before confirming.
        row(activity.binding.listView, 1).findViewById(R.id.collection_btn_collect).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(collectedLayouts().contains(invalid));
        dialog.findViewById(R.id.btnConfirm).performClick();
        // Confirming removes the invalid row, and with no rows left the divider goes too, so the
        // list is empty.
        waitFor(() -> activity.houseTypeAdapter.getData().isEmpty(), 10);
        assertFalse(collectedLayouts().contains(invalid));
    }

    @Test
    public void rowOpensDetails_andUncollectThereRemovesRowOnReturn() throws Exception {
        post(token, "/roomLayoutCollection/collection", "roomLayoutId=1001");
        post(token, "/roomLayoutCollection/collection", "roomLayoutId=1002");
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        waitFor(() -> activity.houseTypeAdapter.getData().size() == 2, 10);

        // On a valid row this button opens details for that house type: row 0 is 1002, the newest.
        row(activity.binding.listView, 0).findViewById(R.id.collection_btn_collect).performClick();
        Intent open = nextStarted(activity, 5);
        assertEquals(HouseTypeDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1002, open.getLongExtra("id", 0));

        ActivityController<HouseTypeDetailsActivity> details = Robolectric.buildActivity(HouseTypeDetailsActivity.class, open).setup();
        waitFor(() -> details.get().details != null, 10);
        // Tapping photoImage in details uncollects 1002 on the server.
        details.get().binding.photoImage.performClick();
        waitFor(() -> !collectedLayouts().contains(1002L), 10);
        details.get().finish();
        // Hands the details result back so the list drops the uncollected row.
        shadowOf(activity).receiveResult(open, shadowOf(details.get()).getResultCode(), null);

        waitFor(() -> activity.houseTypeAdapter.getData().size() == 1, 10);
        assertEquals(1001, activity.houseTypeAdapter.getData().get(0).getId());
    }

    /** The house-type ids the server holds as collected by this test's user. */
    private Set<Long> collectedLayouts() {
        long uid = serverUser(phone).getLongValue("id");
        // The server keys collections by the user id as a string; a user without the key gets an
        // empty set.
        JSONArray set = server.state().getJSONObject("roomLayoutCollections").getJSONArray(String.valueOf(uid));
        return set == null ? new HashSet<>() : set.stream().map(o -> ((Number) o).longValue()).collect(Collectors.toSet());
    }

    /** A house type of a fresh verified user, collected and then deleted by that user, so it shows as invalid. */
    private long invalidLayoutCollectedBy(String collector) throws Exception {
        // The house type must belong to another user, one the collector can't delete.
        String owner = server.loginToken(freshPhone());
        server.setAutoApprove(true);
        try {
            post(owner, "/personalAuth/add", "name=owner&cardNum=110101199001011234&cardJustPic=/img/a.png&cardJustBackPic=/img/b.png");
            post(owner, "/landlordRoomLayout/add", "officeBuildingId=1&resourceCount=1&leaseArea=100&hourseNumber=10"
                    + "&leasePrice=90&decorateType=1&officeStyle=open&isSplit=1&useRate=80&windowDirection=1&floor=1"
                    + "&rentFree=1&payment=1&tenancy=1&watchTime=1&coverImg=/img/a.png&photo=/img/a.png");
        } finally {
            server.setAutoApprove(false);
        }
        JSONArray layouts = server.state().getJSONArray("roomLayouts");
        long id = layouts.getJSONObject(layouts.size() - 1).getLongValue("id");
        post(collector, "/roomLayoutCollection/collection", "roomLayoutId=" + id);
        // Deleting after collecting leaves the collection pointing at a house type that no longer
        // exists, which the list marks invalid.
        post(owner, "/landlordRoomLayout/delete", "id=" + id);
        return id;
    }

}
