/*
 * Opens three screens the way the app opens them, with native graphics so views draw into real
 * bitmaps. The web page screen is started from a click on the About screen, the photo viewer
 * through its newIntent, and the test screen directly. The nested PageEngineWebView shadow serves
 * as every WebView in these tests and takes page titles from the same path on the AppTestSupport
 * server. Robolectric runs no page, so the tests call the progress and page-finished callbacks
 * themselves and then check what the screen shows.
 */
package top.syvivo.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.nextStarted;
import static top.syvivo.AppTestSupport.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evviza.framework.common.view.ZoomImageDrawView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.mine.activity.AboutActivity;
import top.syvivo.test.TestActivity;

/** Issue 14: the web page screen, the photo viewer and the test screen, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SharedScreensTest.PageEngineWebView.class)
public class SharedScreensTest {

    /** Plays the browser engine Robolectric lacks: the page title is read from the page the server stand-in serves. */
    @Implements(WebView.class)
    public static class PageEngineWebView extends ShadowWebView {
        /**
         * Fetches the path of the last loaded URL from the test server instead of the URL's own
         * host, reads the whole body, and returns the text between the first "<title>" and
         * "</title>"; the +7 skips the opening tag. Any exception becomes an AssertionError that
         * carries its cause.
         */
        @Implementation
        protected String getTitle() {
            try (InputStream in = new URL(AppTestSupport.server().baseUrl()
                    + new URL(getLastLoadedUrl()).getPath()).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // The loop ends when read returns -1 at the end of the stream, or 0.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                String page = new String(out.toByteArray(), StandardCharsets.UTF_8);
                return page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void setUp() {
        // The server has to be up before any screen is built, so the photo URLs and page titles
        // resolve against it.
        AppTestSupport.server();
    }

    @Test
    public void webPageOpensTheCallersUrlShowsProgressAndTitleAndClosesOnBack() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Clicking this text on the About screen opens the web screen; the intent it starts is
        // then used to build that screen.
        about.findViewById(R.id.second_textView).performClick();
        Intent started = nextStarted(about, 5);
        ActivityController<SimpleWebActivity> controller = Robolectric.buildActivity(SimpleWebActivity.class, started).setup();
        SimpleWebActivity web = controller.get();
        WebView webView = web.binding.webView;
        // The URL comes from the caller's intent, not from the web screen itself.
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("https://model.app.example/page/uerAgreement.html", url);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, web.binding.progressBar.getVisibility());

        // Hand-fired engine callbacks: 60 % progress has to reach the bar, and page finished has
        // to set the title (read through the shadow's getTitle) and hide the bar.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(60, web.binding.progressBar.getProgress());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.activity_title)).getText().toString());
        assertEquals(View.GONE, web.binding.progressBar.getVisibility());

        // Back finishes the screen, and taking the controller through destroy has to destroy the
        // WebView as well.
        web.onBackPressed();
        assertTrue(web.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void photoViewerPagesZoomablePhotosFromTheGivenPosition() throws Exception {
        // One local 40×30 red PNG next to two server URLs, so the viewer loads from both a file
        // path and the network.
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "view-photo.png");
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(local)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(local.getPath(),
                AppTestSupport.server().baseUrl() + "/img/photo-a.png", AppTestSupport.server().baseUrl() + "/img/photo-b.png"));
        TestActivity opener = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Start position 1 means the second page opens first, and the index text counts from one:
        // "2/3".
        ViewPhotoActivity viewer = Robolectric.buildActivity(ViewPhotoActivity.class,
                ViewPhotoActivity.newIntent(opener, 1, paths)).setup().get();

        assertEquals(3, viewer.viewPager.getAdapter().getCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("2/3", viewer.indexText.getText().toString());
        for (View page : viewer.photoViews) {
            ZoomImageDrawView photo = (ZoomImageDrawView) page;
            // Each page gets up to 10 s for its image to arrive.
            waitFor(() -> photo.getHierarchy().hasImage(), 10);
        }

        ZoomImageDrawView second = (ZoomImageDrawView) viewer.photoViews.get(1);
        // Zooms the second page to 2×, then pages away; leaving that page has to reset its scale
        // to 1.
        second.setScale(2f);
        assertEquals(2f, second.getCurrentScale(), 0.01f);
        viewer.viewPager.setCurrentItem(2, true);
        View root = viewer.getWindow().getDecorView();
        // Both sides are at least 1, so the bitmap can still be made while the window has not been
        // laid out yet.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            // Drawing on each wait step lets the smooth page change advance until the index reads
            // "3/3".
            root.draw(canvas);
            return "3/3".equals(viewer.indexText.getText().toString());
        }, 10);
        assertEquals(1f, second.getCurrentScale(), 0.01f);
    }

    @Test
    public void testScreenOpensWithItsLayout() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNotNull(test.binding);
        ViewGroup content = test.findViewById(android.R.id.content);
        // The layout's binding root has to be the first child of the window's content view.
        assertEquals(test.binding.getRoot(), content.getChildAt(0));
        assertFalse(test.isFinishing());
    }
}
