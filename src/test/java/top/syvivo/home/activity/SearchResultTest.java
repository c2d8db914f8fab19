/*
 * Opens SearchResultActivity directly, with the JSON "data" extra that SearchActivity passes for a
 * district, and with city 1 saved in setUp. It then checks that the keyword becomes the title,
 * that only that district's 5 buildings are listed, that a row opens details with the row's id,
 * and that the title click finishes the screen.
 */
package top.syvivo.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.row;
import static top.syvivo.AppTestSupport.waitFor;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.Prefs;
import top.syvivo.AppTestSupport;
import top.syvivo.findhouse.activity.OfficeBuildingDetailsActivity;
import top.syvivo.home.bean.OfficeBuilding;

/** The result list SearchActivity opens for a district or business circle. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
        Prefs.saveCity(1, "深圳");
    }

    @Test
    public void districtResultListsItsBuildingsUnderTheKeywordTitle() {
        // The extra is a JSON string: areaId 101 selects the district and keyword supplies the
        // title text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("data", "{\"areaId\":101,\"keyword\":\"南山区\"}");
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // The adapter is set only once the result request returns, so the test waits for it before
        // reading the data.
        waitFor(() -> results.binding.recyclerView.getAdapter() != null, 10);

        assertEquals("南山区", results.binding.drawableTextView.getText().toString());
        assertEquals(5, results.adapter.getData().size());
        // Each building's areaName must equal the keyword, which shows the list is filtered to the
        // district and not just headed by it.
        for (OfficeBuilding b : results.adapter.getData()) {
            assertEquals("南山区", b.areaName);
        }

        row(results.binding.recyclerView, 0).performClick();
        Intent details = nextStarted(results, 5);
        assertEquals(OfficeBuildingDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The -1 default makes a missing "id" extra fail the comparison.
        assertEquals(results.adapter.getItem(0).getId(), details.getLongExtra("id", -1));

        // The title view also works as back: clicking it finishes the activity.
        results.binding.drawableTextView.performClick();
        assertTrue(results.isFinishing());
    }
}
