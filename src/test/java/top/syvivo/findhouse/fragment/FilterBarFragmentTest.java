/*
 * Tests for FilterBarFragment, taken from the find-house tab that FindHouseFragmentTest.openTab
 * opens for city 1. Each filter is driven as a user would: open() taps a tab's check box and
 * returns the popup kept in bar.popupWindows under that box's id, tap() waits for a row with the
 * text and clicks it, and shows() waits until refreshing stops and the listed building ids equal
 * the expected set. Choices add to bar.filterParams across the steps of one test, so each expected
 * set depends on the earlier choices; the tab is rebuilt before each test, so nothing carries
 * between tests.
 */
package top.syvivo.findhouse.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static top.syvivo.AppTestSupport.waitFor;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.findhouse.adapter.MoreFilterAdapter;
import top.syvivo.findhouse.bean.MoreFilter;
import top.syvivo.home.bean.OfficeBuilding;

/** The five filters of the find-house tab: each confirmed choice narrows the list the server returns and labels its tab. */
@RunWith(RobolectricTestRunner.class)
public class FilterBarFragmentTest {
    private FindHouseFragment tab;
    private FilterBarFragment bar;

    @Before
    public void openTab() {
        AppTestSupport.server();
        tab = FindHouseFragmentTest.openTab(1, "深圳");
        bar = (FilterBarFragment) tab.getChildFragmentManager().findFragmentById(R.id.filter_bar);
    }

    @Test
    public void moreFiltersRestoreOnlyATakenSnapshot_andClearATwoKeyChoice() {
        // The area filter joins two keys with a comma and stores its value as "0,100"; decoration
        // uses a single key.
        MoreFilter area = new MoreFilter("minArea,maxArea", "面积", false, new String[]{"0-100㎡"}, new Object[]{"0,100"});
        MoreFilter decorate = new MoreFilter("decorateType", "装修", true, new String[]{"精装"}, new Object[]{2});
        MoreFilterAdapter adapter = new MoreFilterAdapter(List.of(area, decorate));
        // Called before any snapshot exists; binding every row afterwards must still work.
        adapter.restoreChecked(); // the panel closed with no snapshot taken
        RecyclerView parent = new RecyclerView(tab.getContext());
        parent.setLayoutManager(new LinearLayoutManager(tab.getContext()));
        // Rows are created against a real RecyclerView parent, the one onCreateViewHolder inflates
        // into.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)), position);
        }

        Map<String, Object> params = new HashMap<>();
        // Option 0's "0,100" is split over both keys, giving minArea "0" and maxArea "100";
        // removeParam drops both again.
        area.putParam(params, 0);
        assertEquals(Map.of("minArea", "0", "maxArea", "100"), params);
        area.removeParam(params, 0);
        assertTrue(params.isEmpty());
    }

    @Test
    public void areaAndPriceRangesNarrowTheList_andUnlimitedRestoresTheLabel() {
        PopupWindow area = open(bar.binding.firstCheckBox);
        assertSame(bar.areaRecycler, area.getContentView());
        // Picking an area closes its popup at once, with no confirm step.
        tap(bar.areaRecycler, "1000㎡以上");
        assertFalse(area.isShowing());
        shows(1, 2, 5, 6, 10);
        assertEquals("1000㎡以上", bar.binding.firstCheckBox.getText().toString());
        assertTrue(bar.binding.firstCheckBox.isSelected());

        PopupWindow price = open(bar.binding.fourthCheckBox);
        assertSame(bar.priceRecycler, price.getContentView());
        // Price narrows on top of area: only building 10 satisfies both.
        tap(bar.priceRecycler, "¥50~80");
        shows(10);
        assertEquals("¥50~80", bar.binding.fourthCheckBox.getText().toString());

        open(bar.binding.firstCheckBox);
        // "不限" drops the area keys but keeps the price range, widening the list to 3, 8, 9 and 10;
        // the label returns to "面积" and the box is unselected.
        tap(bar.areaRecycler, "不限");
        shows(3, 8, 9, 10);
        assertEquals("面积", bar.binding.firstCheckBox.getText().toString());
        assertFalse(bar.binding.firstCheckBox.isSelected());
    }

    @Test
    public void locationNarrowsByCircleOrStation_unlimitedClears_dismissRestores() {
        PopupWindow location = open(bar.binding.secondCheckBox);
        assertSame(bar.filterBinding.getRoot(), location.getContentView());
        // The first option lists districts, then circles; each list starts with "不限".
        bar.filterBinding.firstOption.performClick();
        assertEquals("不限", firstText(bar.filterBinding.firstList));
        tap(bar.filterBinding.firstList, "南山区");
        assertEquals("不限", firstText(bar.filterBinding.secondList));
        // Choosing a circle confirms the location at once.
        tap(bar.filterBinding.secondList, "科技园");
        shows(1, 4, 12);
        assertEquals("科技园", bar.binding.secondCheckBox.getText().toString());

        open(bar.binding.secondCheckBox);
        // The second option lists metro lines, then stations; choosing a station replaces the
        // circle, leaving 1 and 12.
        bar.filterBinding.secondOption.performClick();
        assertEquals("不限", firstText(bar.filterBinding.firstList));
        tap(bar.filterBinding.firstList, "1号线");
        tap(bar.filterBinding.secondList, "高新园");
        shows(1, 12);
        assertEquals("高新园", bar.binding.secondCheckBox.getText().toString());

        // another line picked, then the popup dismissed: the confirmed line and station come back
        location = open(bar.binding.secondCheckBox);
        View replaced = bar.filterBinding.secondList.getChildAt(bar.filterBinding.secondList.getChildCount() - 1);
        tap(bar.filterBinding.firstList, "2号线");
        waitFor(() -> row(bar.filterBinding.secondList, "蛇口港") != null, 10);
        // NO_POSITION shows the row is detached from the new station list.
        waitFor(() -> bar.filterBinding.secondList.getChildAdapterPosition(replaced) == RecyclerView.NO_POSITION, 5);
        replaced.performClick(); // a tap on the replaced station list is ignored
        assertTrue(location.isShowing());
        location.dismiss();
        assertEquals(11L, bar.filterParams.get("lineId"));
        assertEquals(111L, bar.filterParams.get("stationId"));
        open(bar.binding.secondCheckBox);
        // Reopening highlights only the confirmed line and station.
        selected(bar.filterBinding.firstList, "1号线");
        selected(bar.filterBinding.secondList, "高新园");

        // "不限" in the line list clears the location and closes the popup, bringing back all ten
        // buildings.
        tap(bar.filterBinding.firstList, "不限");
        assertFalse(location.isShowing());
        shows(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        assertEquals("位置", bar.binding.secondCheckBox.getText().toString());
        assertFalse(bar.binding.secondCheckBox.isSelected());
    }

    @Test
    public void moreFiltersDecorationAndRealScene_dismissRestoresChecks_resetClears() {
        PopupWindow more = open(bar.binding.thirdCheckBox);
        assertSame(bar.moreRecycler, more.getContentView().findViewById(R.id.recycler_view));
        // Rows here toggle check boxes without closing; nothing applies until the confirm button.
        tap(bar.moreRecycler, "精装修");
        tap(bar.moreRecycler, "真景三维");
        more.getContentView().findViewById(R.id.negative_button).performClick(); // 确定
        shows(1, 5, 9);
        assertTrue(bar.binding.thirdCheckBox.isSelected());

        // 精装修 unchecked and confirmed; then 毛坯 checked but the popup dismissed
        open(bar.binding.thirdCheckBox);
        // Unchecking decoration leaves only the real-scene filter, widening to 1, 3, 5 and 9.
        tap(bar.moreRecycler, "精装修");
        more.getContentView().findViewById(R.id.negative_button).performClick();
        shows(1, 3, 5, 9);
        open(bar.binding.thirdCheckBox);
        tap(bar.moreRecycler, "毛坯");
        // Dismissing without confirming restores the checks as last confirmed, so 毛坯 is unchecked
        // on reopening.
        more.dismiss();
        open(bar.binding.thirdCheckBox);
        assertFalse(box(bar.moreRecycler, "毛坯").isChecked());
        assertFalse(box(bar.moreRecycler, "精装修").isChecked());
        assertTrue(box(bar.moreRecycler, "真景三维").isChecked());

        // Reset unchecks every row; confirming then clears all more-filters and unselects the box.
        more.getContentView().findViewById(R.id.positive_button).performClick(); // 重置
        waitFor(() -> !box(bar.moreRecycler, "真景三维").isChecked(), 5);
        more.getContentView().findViewById(R.id.negative_button).performClick();
        shows(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        assertFalse(bar.binding.thirdCheckBox.isSelected());
    }

    @Test
    public void sortOrdersByPriceBothWays() {
        PopupWindow sort = open(bar.binding.fifthCheckBox);
        assertSame(bar.sortRecycler, sort.getContentView());
        tap(bar.sortRecycler, "价格从高到低");
        // Waiting for building 2 at the top shows the new order has loaded, not just that
        // refreshing stopped.
        waitFor(() -> !tab.binding.refreshLayout.isRefreshing() && FindHouseFragmentTest.rows(tab).get(0).getId() == 2, 10);
        List<Double> prices = prices();
        for (int i = 1; i < prices.size(); i++) assertTrue(prices.get(i - 1) >= prices.get(i));

        open(bar.binding.fifthCheckBox);
        tap(bar.sortRecycler, "价格从低到高");
        waitFor(() -> !tab.binding.refreshLayout.isRefreshing() && FindHouseFragmentTest.rows(tab).get(0).getId() == 11, 10);
        prices = prices();
        for (int i = 1; i < prices.size(); i++) assertTrue(prices.get(i - 1) <= prices.get(i));
        // The sort label keeps its text when chosen, but its color differs from the unchosen area
        // box.
        assertEquals("排序", bar.binding.fifthCheckBox.getText().toString());
        // a chosen filter's label looks different from an unchosen one
        assertTrue(bar.binding.fifthCheckBox.getCurrentTextColor() != bar.binding.firstCheckBox.getCurrentTextColor());
    }

    /** Taps the tab's check box; its own popup shows under the search bar with the dim overlay. */
    private PopupWindow open(CompoundButton box) {
        waitFor(box::isEnabled, 2);
        box.performClick();
        // Popups are keyed by the check box id.
        PopupWindow popup = bar.popupWindows.get(box.getId());
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, tab.binding.dividerView.getVisibility());
        return popup;
    }

    /**
     * Only attached children are searched; null when no shown row has exactly this text.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // CheckBox extends TextView, so box() finds more-filter rows here too.
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) return child;
        }
        return null;
    }

    private static void tap(RecyclerView list, String text) {
        waitFor(() -> row(list, text) != null, 10);
        row(list, text).performClick();
    }

    private static CheckBox box(RecyclerView list, String text) {
        waitFor(() -> row(list, text) != null, 10);
        return (CheckBox) row(list, text);
    }

    private static String firstText(RecyclerView list) {
        // Waits for the list to show and hold at least one row before reading the first.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0, 10);
        return ((TextView) list.getChildAt(0)).getText().toString();
    }

    /** Waits until this row alone is highlighted. */
    private static void selected(RecyclerView list, String text) {
        // Exactly one selected child, and that child has the given text.
        waitFor(() -> {
            int count = 0;
            for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).isSelected()) count++;
            return count == 1 && row(list, text) != null && row(list, text).isSelected();
        }, 10);
    }

    /** Waits until the list shows exactly these buildings (one page of at most 10). */
    private void shows(long... ids) {
        // Compared as sets, so the list's order does not matter.
        Set<Long> expected = new HashSet<>();
        for (long id : ids) expected.add(id);
        waitFor(() -> !tab.binding.refreshLayout.isRefreshing() && expected.equals(FindHouseFragmentTest.rows(tab).stream()
                .map(OfficeBuilding::getId).collect(Collectors.toSet())), 10);
    }

    private List<Double> prices() {
        // leaseMinPrice is a string; parseDouble throws if it is not numeric.
        return FindHouseFragmentTest.rows(tab).stream().map(b -> Double.parseDouble(b.getLeaseMinPrice()))
                .collect(Collectors.toList());
    }
}
