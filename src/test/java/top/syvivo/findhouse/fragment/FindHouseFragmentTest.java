/*
 * Drives the find-house tab of MainActivity under Robolectric. openTab saves a city in Prefs and
 * builds MainActivity. showTab then clicks the tab button and polls until the fragment is bound
 * and its refresh spinner has stopped, so every assertion runs after the first page request has
 * ended. rows reads the list adapter's data, and the tests count pages with it: 10 rows after the
 * first page and 12 once scrolling to the end has loaded the next. The tests cover
 * pull-to-refresh, row and empty-view clicks that start activities, the no-match text for a city
 * without buildings, and the retry view after a refused request.
 */
package top.syvivo.findhouse.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.settle;
import static top.syvivo.AppTestSupport.tab;
import static top.syvivo.AppTestSupport.waitFor;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import app.core.Prefs;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.common.activity.SearchActivity;
import top.syvivo.common.base.MyBaseQuickAdapter;
import top.syvivo.findhouse.activity.OfficeBuildingDetailsActivity;
import top.syvivo.home.bean.OfficeBuilding;
import top.syvivo.launch.activity.MainActivity;

/** The find-house tab: paged building list of the chosen city, refresh, empty text, retry, row and search entry. */
@RunWith(RobolectricTestRunner.class)
public class FindHouseFragmentTest {
    @Before
    public void setUp() {
        // Runs before each test; the row counts asserted below (10, 12, 0) depend on the data this
        // server answers with.
        AppTestSupport.server();
    }

    /** Opens MainActivity's find-house tab for the city and waits for its first page request to end. */
    static FindHouseFragment openTab(long cityId, String cityName) {
        // The city is saved before MainActivity is built, so the tab's first load runs for it;
        // city 3 gives the empty list in cityWithoutBuildingsShowsNoMatchText.
        Prefs.saveCity(cityId, cityName);
        return showTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static FindHouseFragment showTab(MainActivity main) {
        main.findViewById(R.id.findHouseButton).performClick();
        // A one-element array lets the lambda below store the fragment it finds, since a lambda
        // can only capture effectively final locals.
        FindHouseFragment[] shown = new FindHouseFragment[1];
        // Polls with a limit of 10 until three things hold: the tab fragment exists, its view
        // binding has been made, and refreshLayout is no longer refreshing, which is true after
        // the request ends with data or with a failure.
        waitFor(() -> (shown[0] = tab(main, R.id.findHouseButton)) != null
                && shown[0].binding != null && !shown[0].binding.refreshLayout.isRefreshing(), 10);
        return shown[0];
    }

    @SuppressWarnings("unchecked")
    static List<OfficeBuilding> rows(FindHouseFragment tab) {
        // The unchecked cast expects the list adapter to be a MyBaseQuickAdapter of
        // OfficeBuilding; getData holds every row loaded so far. The adapter is null after a
        // failed first load, so this must not be called then.
        return ((MyBaseQuickAdapter<OfficeBuilding>) tab.binding.recyclerView.getAdapter()).getData();
    }

    @Test
    public void listPagesRefreshesAndOpensDetailsAndSearch() throws Exception {
        FindHouseFragment tab = openTab(1, "深圳");
        RecyclerView list = tab.binding.recyclerView;
        // The first page holds 10 rows.
        assertEquals(10, rows(tab).size());
        // Each poll scrolls to the last item, which makes the adapter ask for the next page; the
        // loop ends at 12 rows, the second page having added 2.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return rows(tab).size() == 12;
        }, 10);

        // pulled down at the top of the list: the first page replaces both pages
        list.scrollToPosition(0);
        // Waits until row 0 is laid out again, so the list really is at its top before the
        // refresh.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, 5);
        // SwipeRefreshLayout keeps its listener in the private field mListener and has no getter,
        // so reflection reads it and onRefresh is called directly, as a pull-down would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.binding.refreshLayout)).onRefresh();
        // A refresh loads only the first page, so the count drops from 12 back to 10.
        waitFor(() -> rows(tab).size() == 10 && !tab.binding.refreshLayout.isRefreshing(), 10);

        OfficeBuilding first = rows(tab).get(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // nextStarted waits, with a limit of 5, for the next intent the activity starts.
        Intent details = nextStarted(tab.getActivity(), 5);
        assertEquals(OfficeBuildingDetailsActivity.class.getName(), details.getComponent().getClassName());
        // getLongExtra defaults to 0, so a missing "id" extra only passes if the first building's
        // id is 0.
        assertEquals(first.getId(), details.getLongExtra("id", 0));
        assertEquals(first.getName(), details.getStringExtra("name"));

        // On this tab emptyView serves as the search entry: clicking it starts SearchActivity.
        tab.binding.emptyView.performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(tab.getActivity(), 5).getComponent().getClassName());
    }

    @Test
    public void cityWithoutBuildingsShowsNoMatchText() {
        // City 3 has no buildings, so the first page comes back empty.
        FindHouseFragment tab = openTab(3, "北京");
        assertEquals(0, rows(tab).size());
        // The message is looked up inside recyclerView, so it is shown as a view within the list
        // rather than in a separate layout.
        TextView text = tab.binding.recyclerView.findViewById(R.id.content_tv);
        assertEquals("很抱歉，暂无匹配的楼盘", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
    }

    @Test
    public void refusedRequestShowsRetryView_andRetryReloads() {
        Prefs.saveCity(1, "深圳");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the Home tab's own requests finish with the valid state, so only the find-house
        // request made after the token swap runs with the unknown session.
        settle(2);
        // a session the server does not know: it refuses the list (and the app signs out)
        Prefs.markLoggedIn("token-the-server-never-issued");
        FindHouseFragment tab = showTab(main);
        View retry = tab.getView().findViewById(R.id.retry_layout);
        // Visibility is checked on retry_layout's parent, the container that is shown and hidden
        // as a whole.
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());
        assertEquals(View.GONE, tab.binding.recyclerView.getVisibility());
        // The adapter is never set when the first load fails, which is why rows(tab) is not used
        // here.
        assertNull(tab.binding.recyclerView.getAdapter());

        retry.performClick();
        // The adapter is checked for null before rows(tab), because rows dereferences it and the
        // adapter only appears once the retried load succeeds.
        waitFor(() -> tab.binding.recyclerView.getAdapter() != null && rows(tab).size() == 10, 10);
        assertEquals(View.GONE, ((View) retry.getParent()).getVisibility());
        assertEquals(View.VISIBLE, tab.binding.recyclerView.getVisibility());
    }
}
