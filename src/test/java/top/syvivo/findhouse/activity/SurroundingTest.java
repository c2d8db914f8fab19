/*
 * Tests for SurroundingActivity, which is opened through its newIntent factory from a plain host
 * activity with a center, building name and address. At the start the map holds two overlays, the
 * second being the building's marker at the center; a category tab's search adds its results after
 * them. Marker taps are driven by calling onMarkerClick directly and reading the first info
 * window's label.
 */
package top.syvivo.findhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static top.syvivo.AppTestSupport.mapPixel;
import static top.syvivo.AppTestSupport.settle;
import static top.syvivo.AppTestSupport.text;
import static top.syvivo.AppTestSupport.waitFor;

import android.support.design.widget.BottomSheetBehavior;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import top.syvivo.R;

/** The surroundings map: the building, nearby places by category through the POI search stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SurroundingTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsBuilding_categoryTabSearchesNearbyPlaces_markerTapShowsNameAndDistance() {
        SurroundingActivity activity = open(new LatLng(22.5405, 113.953), "创新科技大厦", "南山区科技南路");
        BaiduMap map = activity.binding.mapView.getMap();
        assertEquals("周边介绍", text(activity.findViewById(R.id.activity_title)));
        // The map starts at zoom 17 exactly.
        assertEquals(17f, map.getMapStatus().zoom, 0f);
        assertEquals("创新科技大厦", text(activity.binding.tabBar.getChildAt(0)));
        assertEquals("南山区科技南路", text(activity.binding.tabBar.getChildAt(1)));
        assertEquals(2, map.getOverlays().size());
        assertEquals(activity.center, ((Marker) map.getOverlays().get(1)).getPosition());
        assertEquals(0xFFE53935, mapPixel(activity.binding.mapView, activity.center)); // the pin shows

        // The first category yields three places, taking the overlay count from 2 to 5; the first
        // result is at index 2.
        activity.binding.tabGroup.getChildAt(0).performClick();
        waitFor(() -> map.getOverlays().size() == 5, 5);
        Marker station = (Marker) map.getOverlays().get(2);
        assertEquals("高新园站", station.getExtraInfo().getString("name"));

        activity.onMarkerClick(station);
        settle(1);
        InfoWindow window = map.getAllInfoWindows().get(0);
        assertEquals(station.getPosition(), window.getPosition());
        String label = text(((ViewGroup) window.getView()).getChildAt(0));
        // A distance under a kilometre is shown in whole metres, here a three-digit number
        // starting with 3.
        assertTrue(label, label.matches("高新园站 3\\d\\d m"));
        Locale locale = Locale.getDefault();
        // With a locale that writes a decimal comma, the km label must still use a dot; the
        // default locale is restored in finally so later tests keep it.
        Locale.setDefault(Locale.GERMANY); // a comma before the decimals
        try {
            Marker far = (Marker) map.getOverlays().get(3);
            assertEquals("深大站", far.getExtraInfo().getString("name"));
            activity.onMarkerClick(far);
            settle(1);
            label = text(((ViewGroup) map.getAllInfoWindows().get(0).getView()).getChildAt(0));
            assertTrue(label, label.matches("深大站 1\\.\\d+ km"));
        } finally {
            Locale.setDefault(locale);
        }

        // The fourth category replaces the earlier results (still five overlays) and closes the
        // open info window.
        activity.binding.tabGroup.getChildAt(3).performClick();
        waitFor(() -> map.getOverlays().size() == 5
                && ((Marker) map.getOverlays().get(2)).getExtraInfo().getString("name").contains("银行"), 5);
        assertTrue(map.getAllInfoWindows().isEmpty());
    }

    @Test
    public void categoryWithoutPlaces_toastsNoResult_andDividerTogglesSheet() {
        SurroundingActivity activity = open(new LatLng(22.487, 113.912), "蛇口港湾大厦", "南山区");
        // At this center the second category finds nothing: a toast shows and only the two initial
        // overlays remain.
        activity.binding.tabGroup.getChildAt(1).performClick();
        waitFor(() -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals(2, activity.binding.mapView.getMap().getOverlays().size());

        // The bottom sheet starts expanded; a divider tap collapses it and unselects the divider's
        // parent.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheet.getState());
        activity.binding.divider.performClick();
        waitFor(() -> activity.bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED, 5);
        assertTrue(!((ViewGroup) activity.binding.divider.getParent()).isSelected());
    }

    private static SurroundingActivity open(LatLng center, String name, String address) {
        // The host activity gives newIntent a context to build the intent from.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        return Robolectric.buildActivity(SurroundingActivity.class,
                SurroundingActivity.newIntent(host, center, name, address)).setup().get();
    }
}
