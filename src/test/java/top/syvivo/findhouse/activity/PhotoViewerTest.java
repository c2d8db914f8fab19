/*
 * Tests for ShowDetailsPhotoActivity, the full photo viewer, and for the photo header on the
 * building details screen. viewer() launches the viewer with a starting tab index, 3D and panorama
 * data strings and a comma-separated photo list. Pager movement is done by hand: drag() flings 70%
 * of a page width, idleFrame advances the main looper 16 ms and calls computeScroll so the
 * scroller moves, and frames repeats that 60 times. Current item, checked tab and counter are read
 * only after frames, so the scroll animation has run.
 */
package top.syvivo.findhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.settle;
import static top.syvivo.AppTestSupport.text;
import static top.syvivo.AppTestSupport.waitFor;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evviza.framework.common.view.ZoomImageDrawView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import app.core.Prefs;
import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.common.view.PanoramaImageView;

/** The photo header of the details screens and the full viewer with its 3D / VR / photos tabs. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * Three photo paths, so counters read "n/3"; with both models present the pager holds five
     * pages: 3D, panorama, then the photos.
     */
    private static final String PHOTOS = "/img/building-1-1.png,/img/building-1-2.png,/img/building-1-3.png";

    @Before
    public void start() {
        AppTestSupport.server();
        Prefs.markLoggedOut("");
    }

    @Test
    public void viewerOpensAtGivenPage_tabsSwitchPages_andPhotosCount() {
        // Opened at index 1 with both model ids, so page 1, the panorama page, is current.
        ShowDetailsPhotoActivity activity = viewer(1, "gm-0001", "pa-0001", PHOTOS);
        ViewPager pager = activity.binding.contentPager;
        RadioGroup tabs = activity.binding.tabGroup;
        waitFor(() -> pager.getCurrentItem() == 1, 5);
        frames(pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(R.id.model_vr, tabs.getCheckedRadioButtonId());
        // The panorama page loads the viewer URL with the passed panorama id as its data
        // parameter, in a web view with JavaScript on.
        assertEquals("https://model.syvivo.com.cn/page/panorama.html?data=pa-0001", loaded(activity, 1));
        assertTrue(activity.webViews.get(1).getSettings().getJavaScriptEnabled());

        // The photos tab jumps to page 2, the first photo, so the counter shows "1/3".
        tabs.findViewById(R.id.model_graphic).performClick();
        frames(pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("1/3", text(activity.binding.titleText));

        tabs.findViewById(R.id.model_3d).performClick();
        frames(pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("https://model.syvivo.com.cn/page/model.html?data=gm-0001", loaded(activity, 0));
        // The counter is hidden on model pages.
        assertEquals(View.GONE, activity.binding.titleText.getVisibility());

        // Swiping to the last photo checks the photos tab and counts "3/3".
        swipeTo(pager, 4);
        assertEquals(R.id.model_graphic, tabs.getCheckedRadioButtonId());
        assertEquals("3/3", text(activity.binding.titleText));
    }

    @Test
    public void viewerWithoutModels_dropsTheirTabs_andShowsZoomablePhotos() {
        // A null 3D id and the literal string "null" for the panorama both count as absent: both
        // model tabs go and index 0 is the first photo.
        ShowDetailsPhotoActivity activity = viewer(0, null, "null", PHOTOS);
        settle(1);
        RadioGroup tabs = activity.binding.tabGroup;
        assertEquals(1, tabs.getChildCount());
        assertEquals(R.id.model_graphic, tabs.getChildAt(0).getId());
        assertEquals(R.id.model_graphic, tabs.getCheckedRadioButtonId());
        assertEquals("1/3", text(activity.binding.titleText));
        // No web views are created when there are no model pages.
        assertTrue(activity.webViews.isEmpty());
        ViewPager pager = activity.binding.contentPager;
        assertTrue(((ViewGroup) pager).getChildAt(0) instanceof ZoomImageDrawView);
    }

    @Test
    public void headerPagesPanoramasThenPhotos_swipesKeepTabsAndCounter_andTapOpensViewer() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // A gyroscope is added so the panorama view has a sensor to register a listener on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        OfficeBuildingDetailsActivity activity = BuildingDetailsTest.open(1, "创新科技大厦");
        View header = activity.getSupportFragmentManager().findFragmentById(R.id.photo_fragment).getView();
        ViewPager pager = header.findViewById(R.id.view_pager);
        TabLayout tabs = header.findViewById(R.id.tab_layout);
        TextView indicator = header.findViewById(R.id.indicator_tv);
        assertEquals("真景三维", tabs.getTabAt(0).getText());
        assertEquals("室内全景", tabs.getTabAt(1).getText());
        PanoramaImageView panorama = (PanoramaImageView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        waitFor(() -> panorama.getDrawable() != null, 10);
        assertTrue(panorama.registered);
        // after ten days of uptime the phone turns at 10 rad/s about its y axis for 16 ms
        long uptime = 864_000_000_000_000L;
        // The events are 16,000,000 ns apart: 10 rad/s × 0.016 s = 0.16 rad on the y angle, so
        // only the interval counts, not the huge absolute timestamp.
        for (long t : new long[]{uptime, uptime + 16_000_000L}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(panorama.gyroSensor).setTimestamp(t).setValues(new float[]{0, 10, 0}).build());
        }
        assertEquals(0.16f, panorama.angles[1], 0.001f);

        // Leaving the panorama page for the photos unregisters its sensor listener.
        swipeTo(pager, 2);
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals("1/3", text(indicator));
        assertFalse(panorama.registered);
        swipeTo(pager, 4);
        assertEquals("3/3", text(indicator));

        // Selecting the panorama tab moves the pager to page 1 and hides the counter.
        tabs.getTabAt(1).select();
        frames(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, indicator.getVisibility());
        // from the panorama, a second swipe caught mid-settle lands on the second photo
        drag(pager, -1);
        // Three frames (48 ms) leave the first fling still moving, so the second drag starts
        // mid-settle; from page 1 the pair lands on page 3.
        for (int i = 0; i < 3; i++) {
            idleFrame(pager);
        }
        drag(pager, -1);
        frames(pager);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals("2/3", text(indicator));
        ViewGroup pages = pager;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pager.getScrollX()) { // the page on screen
                pages.getChildAt(i).performClick();
            }
        }
        // The header passes the current pager position as the viewer's starting index, plus the
        // same model ids and photo list.
        Intent open = nextStarted(activity, 5);
        assertEquals(ShowDetailsPhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("tab_index", -1));
        assertEquals("gm-0001", open.getStringExtra("url_3d"));
        assertEquals("pa-0001", open.getStringExtra("url_vr"));
        assertEquals(PHOTOS, open.getStringExtra("url_photos"));
    }

    private static ShowDetailsPhotoActivity viewer(int index, String model, String panorama, String photos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailsPhotoActivity.class)
                .putExtra("tab_index", index).putExtra("url_3d", model).putExtra("url_vr", panorama)
                .putExtra("url_photos", photos);
        return Robolectric.buildActivity(ShowDetailsPhotoActivity.class, intent).setup().get();
    }

    private static String loaded(ShowDetailsPhotoActivity activity, int page) {
        WebView web = activity.webViews.get(page);
        // Fails when no web view was created for that page.
        assertNotNull(web);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Drags the pager one page at a time, as a finger would, letting it settle after each. */
    private static void swipeTo(ViewPager pager, int page) {
        // Ten drags without reaching the page fail with the position it stuck at.
        for (int drags = 0; pager.getCurrentItem() != page; drags++) {
            assertTrue("pager stuck at " + pager.getCurrentItem(), drags < 10);
            drag(pager, pager.getCurrentItem() < page ? -1 : 1);
            frames(pager);
        }
    }

    /** A fling of most of a page width: -1 to the next page, 1 to the previous one. */
    private static void drag(ViewPager pager, int direction) {
        pager.beginFakeDrag();
        // A negative offset moves content left, toward the next page; 0.7 of the width is past
        // halfway, so one drag moves one page.
        pager.fakeDragBy(direction * pager.getWidth() * 0.7f);
        pager.endFakeDrag();
    }

    /** Plays the display's frames for a second: each frame lets the pager's scroll animation move on. */
    private static void frames(ViewPager pager) {
        // 60 frames × 16 ms ≈ 0.96 s of animation.
        for (int i = 0; i < 60; i++) {
            idleFrame(pager);
        }
    }

    private static void idleFrame(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // computeScroll is called directly so the pager's scroller advances each frame.
        pager.computeScroll();
    }
}
