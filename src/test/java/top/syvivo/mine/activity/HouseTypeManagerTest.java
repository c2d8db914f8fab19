/*
 * Drives the house-type manager screen against the in-process AppServer. Each test logs in a fresh
 * user and seeds house types through the server's add endpoint. It then builds the activity with
 * Robolectric and waits until the adapter holds the expected rows. The @Before method verifies the
 * user as a person first, so later adds start under review unless addLayout turns approval on.
 * Side-slip actions are checked twice: once in the views, and once by reading the stored row back
 * from server state through layout.
 */
package top.syvivo.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.freshPhone;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.post;
import static top.syvivo.AppTestSupport.row;
import static top.syvivo.AppTestSupport.text;
import static top.syvivo.AppTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.Prefs;
import server.AppServer;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.common.view.MyHorizontalScrollView;
import top.syvivo.findhouse.activity.HouseTypeDetailsActivity;
import top.syvivo.findhouse.bean.HouseType;

/** The house-type manager: tabs and pages of one query, keyword search, side-slip actions, the empty placeholder. */
@RunWith(RobolectricTestRunner.class)
public class HouseTypeManagerTest {
    private AppServer server;
    /**
     * Login token of the fresh user; every seeding post in this class goes with it, so the rows
     * belong to the user whose screen is shown.
     */
    private String token;

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        token = server.loginToken(freshPhone());
        // Storing the token in Prefs makes the activity's own requests run as the same user the
        // test posts for.
        Prefs.markLoggedIn(token);
        // Auto-approve is on only around this one post. The finally block switches it off even if
        // the post throws, so every later add stays under review unless addLayout asks otherwise.
        server.setAutoApprove(true);
        try {
            post(token, "/personalAuth/add", "name=owner&cardNum=110101199001011234&cardJustPic=/img/a.png&cardJustBackPic=/img/b.png");
        } finally {
            server.setAutoApprove(false);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabsPageOneQuery_searchByName_andSecondTabShowsThoseUnderReview() throws Exception {
        // Eleven approved types (101 to 111 ㎡) are one more than a first page of 10, so a second
        // page must load; the two unapproved ones belong only to the second tab.
        for (int area = 101; area <= 111; area++) addLayout(area, true);
        addLayout(201, false);
        addLayout(202, false);
        HouseTypeManagerActivity manager = Robolectric.buildActivity(HouseTypeManagerActivity.class).setup().get();
        // Exactly 10 rows before any scrolling shows the first page's size.
        waitFor(() -> manager.adapter.getData().size() == 10, 10);
        RecyclerView list = manager.binding.recyclerView;
        // Child 0 of the TabLayout is its strip of tab views; child 1 of each tab view is read as
        // its title text.
        ViewGroup tabs = (ViewGroup) manager.binding.tabLayout.getChildAt(0);
        for (int i = 0; i < 2; i++) { // each tab title reads whole
            TextView title = (TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1);
            // An ellipsis count of 0 on the last line means the title was not cut short; NATIVE
            // graphics mode gives real text layout for this measurement.
            assertEquals(0, title.getLayout().getEllipsisCount(title.getLineCount() - 1));
        }
        AppTestSupport.settle(1); // load more is offered once the first page is seen to fill the list
        // The scroll is repeated inside the wait because rows from a load can arrive after one
        // scroll; the count reaches 11 once the second page brings the last approved type.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return manager.adapter.getData().size() == 11;
        }, 10);
        // All rows of the first tab carry check state 2, which is what the approved adds produce
        // here.
        for (HouseType type : manager.adapter.getData()) assertEquals(2, type.getCheckState());
        AppTestSupport.settle(2); // the last load-more reply (no more rows) comes in before the search

        ((EditText) manager.searchBarFragment.getView().findViewById(R.id.search_input)).setText("105㎡");
        manager.searchBarFragment.getView().findViewById(R.id.search_icon).performClick();
        waitFor(() -> manager.adapter.getData().size() == 1, 10);
        assertEquals("105㎡豪装办公室", text(row(list, 0), R.id.building_name));

        // Selecting the second tab empties the search box and lists the two unapproved types,
        // which carry check state 1.
        manager.binding.tabLayout.getTabAt(1).select();
        waitFor(() -> manager.adapter.getData().size() == 2, 10);
        assertEquals("", ((EditText) manager.searchBarFragment.getView().findViewById(R.id.search_input)).getText().toString());
        assertEquals(1, manager.adapter.getData().get(0).getCheckState());
    }

    @Test
    public void sideSlipActions_viewHideDeleteAndEditByReviewState() throws Exception {
        // Each add returns the new id, so the three types can be matched to rows and server
        // records later.
        long listed = addLayout(120, true);
        long gone = addLayout(130, true);
        long waiting = addLayout(140, false);
        HouseTypeManagerActivity manager = Robolectric.buildActivity(HouseTypeManagerActivity.class).setup().get();
        // Only the two approved types show on the first tab; the one under review belongs to the
        // second tab.
        waitFor(() -> manager.adapter.getData().size() == 2, 10);
        RecyclerView list = manager.binding.recyclerView;

        // Row 1 holds the first-added type (the list shows the newest first), and its
        // buttonReviewWait opens the details screen with that type's id.
        row(list, 1).findViewById(R.id.buttonReviewWait).performClick();
        Intent details = nextStarted(manager, 5);
        assertEquals(HouseTypeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(listed, details.getLongExtra("id", 0));

        // Scrolling the row fully open and then sending ACTION_UP lets the scroll view settle as
        // opened; openedPosition in the adapter records which row is open.
        MyHorizontalScrollView slide = (MyHorizontalScrollView) row(list, 1);
        slide.scrollTo(slide.getMaxScrollX(), 0);
        long now = SystemClock.uptimeMillis();
        slide.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> manager.adapter.openedPosition == 1 && slide.getScrollX() == slide.getMaxScrollX(), 5);

        // On a listed type the button reads 下架. Tapping it sets the stored state to 2, after which
        // the button turns to 上架 and the status to 未上架.
        assertEquals("下架", text(row(list, 1), R.id.up_down));
        row(list, 1).findViewById(R.id.up_down).performClick();
        waitFor(() -> ShadowToast.showedToast("操作成功"), 10);
        assertEquals(2, layout(listed).getIntValue("state"));
        waitFor(() -> "上架".equals(text(row(list, 1), R.id.up_down)), 5);
        assertEquals("未上架", text(row(list, 1), R.id.tv_state));

        // Row 0 is the second-added type. Deleting needs the dialog's confirm, and the server only
        // flags the row as deleted, so layout(gone) still finds it.
        row(list, 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> manager.adapter.getData().size() == 1, 10);
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertTrue(layout(gone).getBooleanValue("deleted"));

        // After the delete the listed type is row 0. Its edit button starts the form for a result
        // with mode 1 and the type's id.
        row(list, 0).findViewById(R.id.buttonAddEdit).performClick();
        Intent edit = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(1, edit.getIntExtra("mode", -1));
        assertEquals(listed, edit.getLongExtra("id", 0));

        // The wait checks the id as well as the count, so the recycled row is known to show the
        // under-review type before its views are read.
        manager.binding.tabLayout.getTabAt(1).select();
        waitFor(() -> manager.adapter.getData().size() == 1 && manager.adapter.getData().get(0).getId() == waiting, 10);
        // the row that showed the listed type offers none of its actions now
        assertEquals(0, ((MyHorizontalScrollView) row(list, 0)).getMaxScrollX());
        // For a type under review the side-slip width is 0 and the container of up_down is hidden.
        assertEquals(View.GONE, ((View) row(list, 0).findViewById(R.id.up_down).getParent()).getVisibility());
        row(list, 0).findViewById(R.id.buttonReviewWait).performClick();
        Intent view = nextStarted(manager, 5);
        assertEquals(AddHouseTypeActivity.class.getName(), view.getComponent().getClassName());
        // Mode 2 on the form, with the same button that opened details for a listed type.
        assertEquals(2, view.getIntExtra("mode", -1));
    }

    @Test
    public void noHouseTypes_showsThePlaceholder_whoseAddButtonOpensTheForm_andTheListAfterAdding() throws Exception {
        HouseTypeManagerActivity manager = Robolectric.buildActivity(HouseTypeManagerActivity.class).setup().get();
        // With no types, rootLayout (the placeholder) becomes visible while linearLayout is
        // hidden.
        waitFor(() -> manager.binding.rootLayout.getVisibility() == View.VISIBLE, 10);
        assertEquals(View.GONE, manager.binding.linearLayout.getVisibility());
        manager.binding.imageView.performClick();
        Intent add = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(AddHouseTypeActivity.class.getName(), add.getComponent().getClassName());

        // The unapproved type is added before the result is delivered, so the reload finds it; the
        // screen then selects the second tab and hides the placeholder.
        addLayout(150, false);
        shadowOf(manager).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> manager.adapter.getData().size() == 1, 10);
        assertEquals(View.GONE, manager.binding.rootLayout.getVisibility());
        assertEquals(1, manager.binding.tabLayout.getSelectedTabPosition());
    }

    // ---------------------------------------------------------------- helpers

    /** Adds a house type of this user (area in ㎡ names it), approved or left under review; returns its id. */
    private long addLayout(int area, boolean approved) throws Exception {
        // Approval applies to this one post only and is reset in finally, as in logIn.
        server.setAutoApprove(approved);
        try {
            post(token, "/landlordRoomLayout/add", "officeBuildingId=1&resourceCount=1&leaseArea=" + area + "&hourseNumber=10"
                    + "&leasePrice=90&decorateType=1&officeStyle=open&isSplit=1&useRate=80&windowDirection=1&floor=1"
                    + "&rentFree=1&payment=1&tenancy=1&watchTime=1&coverImg=/img/a.png&photo=/img/a.png");
        } finally {
            server.setAutoApprove(false);
        }
        // The highest id in the server's roomLayouts array is returned as the new type's id;
        // getAsLong throws if the array is empty.
        return server.state().getJSONArray("roomLayouts").stream().map(o -> (JSONObject) o)
                .mapToLong(l -> l.getLongValue("id")).max().getAsLong();
    }

    /**
     * Reads a stored type back by id; get() throws NoSuchElementException when no row matches,
     * which fails the test.
     */
    private JSONObject layout(long id) {
        return server.state().getJSONArray("roomLayouts").stream().map(o -> (JSONObject) o)
                .filter(l -> l.getLongValue("id") == id).findFirst().get();
    }

}
