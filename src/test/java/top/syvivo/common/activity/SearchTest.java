/*
 * Drives the search screen under Robolectric against the server from AppTestSupport, with city 1
 * "深圳" saved before each test. Each test opens a fresh SearchActivity through open(), then either
 * sets text on the search bar's input to start the associative search or feeds SearchResult
 * entries to openResult to build the history tags. The checks read the screen's package-visible
 * fields (adapter, binding, associativeFragment, searchBar) and the intents it starts. Replies
 * arrive asynchronously, so every check that depends on them first runs the main looper through
 * AppTestSupport's bounded waits.
 */
package top.syvivo.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.row;
import static top.syvivo.AppTestSupport.waitFor;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.Prefs;
import app.net.OkHttpUtils;
import app.util.JsonUtils;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.common.adapter.SearchResultAdapter;
import top.syvivo.common.bean.SearchResult;
import top.syvivo.findhouse.activity.OfficeBuildingDetailsActivity;
import top.syvivo.home.activity.SearchResultActivity;

/** The search screen: history tags and the associative search as the user types. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Kept so a test can drive pause and resume on the same activity; open() replaces it on each
     * call.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity search;

    @Before
    public void setUp() {
        // Starts the server for this test's application and points OkHttpUtils at it; this has to
        // happen before any activity is built, so that its requests go to that server.
        AppTestSupport.server();
        Prefs.saveCity(1, "深圳");
    }

    @Test
    public void typingShowsHighlightedSuggestionsThatOpenDetailsOrResults() {
        open();
        type("科技");
        RecyclerView list = suggestions();
        // The suggestions come back from the server, so the looper runs for up to 10 s until the
        // adapter exists and holds three rows for "科技".
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 10);

        TextView circle = (TextView) row(list, 0);
        assertEquals("科技园", circle.getText().toString());
        Spanned text = (Spanned) circle.getText();
        // The typed keyword is highlighted: exactly one colour span, and it covers "科技" inside
        // "科技园".
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("科技", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        // Both colours get a full alpha byte, so only their RGB parts are compared.
        assertEquals(ContextCompat.getColor(search, R.color.base_red) | 0xFF000000, spans[0].getForegroundColor() | 0xFF000000);

        // Row 1 opens the details screen with the name extra, and row 0 opens the results screen;
        // the two rows start different activities.
        row(list, 1).performClick();
        Intent details = nextStarted(search, 5);
        assertEquals(OfficeBuildingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("创新科技大厦", details.getStringExtra("name"));

        row(list, 0).performClick();
        Intent results = nextStarted(search, 5);
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        // The results screen gets its query as a JSON string in the "data" extra, and it is parsed
        // back here.
        Map<String, Object> params = JsonUtils.parseMap(results.getStringExtra("data"));
        assertEquals("科技园", params.get("keyword"));
        assertEquals(1011, ((Number) params.get("businessCircleId")).intValue());
    }

    @Test
    public void historyKeepsTheLatestTenTagsAndClears() {
        open();
        // Eleven distinct entries, 商圈1 to 商圈11, then 商圈3 again. The list keeps the newest ten,
        // newest first, so 商圈1 drops out and the repeat moves to the front without a duplicate:
        // [商圈3, 商圈11, 商圈10, …, 商圈4, 商圈2].
        for (int i = 1; i <= 11; i++) {
            search.openResult(result(1000 + i, "商圈" + i));
        }
        search.openResult(result(1003, "商圈3"));
        // Pausing and resuming before the adapter is read, so the tags it shows are the ones after
        // every openResult call.
        controller.pause().resume();

        List<String> tags = new ArrayList<>();
        for (SearchResult tag : search.adapter.getData()) {
            tags.add(tag.getName());
        }
        assertEquals(10, tags.size());
        assertEquals("商圈3", tags.get(0));
        assertEquals("商圈11", tags.get(1));
        assertFalse(tags.contains("商圈1"));
        assertTrue(search.binding.imageView.isEnabled());
        // Drops the intents from the openResult calls, so nextStarted returns the one from the tag
        // click.
        shadowOf(search).clearNextStartedActivities();
        row(search.binding.recyclerView, 0).performClick();
        assertEquals("商圈3", JsonUtils.parseMap(nextStarted(search, 5).getStringExtra("data")).get("keyword"));

        search.binding.imageView.performClick();
        assertEquals(0, search.adapter.getItemCount());
        assertEquals("", Prefs.getSearchHistory());
        assertFalse(search.binding.imageView.isEnabled());
    }

    @Test
    public void aReplyForAnOlderKeywordIsDropped() {
        open();
        type("大厦");
        RecyclerView list = suggestions();
        // Waits for the first replies so the adapter exists before the observer is registered on
        // it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10);
        SearchResultAdapter adapter = (SearchResultAdapter) list.getAdapter();
        List<String> shown = new ArrayList<>();
        // Records every name at each data change, so a moment when a stale reply was shown would
        // be caught even if it was replaced later.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                for (SearchResult r : adapter.getData()) {
                    shown.add(r.getName());
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }
        });

        type("南山");
        // the reply for 南山 waits on the main looper while the user types on
        long end = System.currentTimeMillis() + 10_000;
        // Spins without running the looper until the 南山 reply sits queued on OkHttpUtils' handler;
        // the reply stays undelivered while "科技" is typed.
        while (!OkHttpUtils.getInstance().handler.hasMessagesOrCallbacks()) {
            assertTrue("no reply for 南山 within 10 s", System.currentTimeMillis() < end);
            Thread.onSpinWait();
        }
        type("科技");
        // waitFor now runs the looper, which delivers both replies; the older one must not reach
        // the adapter.
        waitFor(() -> shown.contains("创新科技大厦"), 10);

        assertFalse(shown.toString(), shown.contains("南山区"));
        assertEquals("科技", adapter.keyword);
    }

    @Test
    public void noCityChosenGivesItsToast() {
        // A city id of -1 with no name means no city is chosen, and opening the screen then shows
        // the tip toast.
        Prefs.saveCity(-1, null);
        open();
        assertEquals(search.getString(R.string.tip_select_city_first), ShadowToast.getTextOfLatestToast());
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so it is ready for input.
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        search = controller.get();
    }

    private void type(String text) {
        EditText input = search.searchBar.binding.searchInput;
        // setText fires the input's text listeners as typing would.
        input.setText(text);
    }

    private RecyclerView suggestions() {
        return search.associativeFragment.binding.recyclerView;
    }

    /**
     * A history entry with only its id, name and type set; every entry here uses type 1.
     */
    private static SearchResult result(long id, String name) {
        SearchResult r = new SearchResult();
        r.setId(id);
        r.setName(name);
        r.setType(1);
        return r;
    }
}
