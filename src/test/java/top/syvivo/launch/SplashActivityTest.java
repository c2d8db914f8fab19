/*
 * Robolectric tests check that the splash screen starts MainActivity only after both its timer and
 * its version step are done. The first test runs the paused main looper without moving its clock,
 * so the version answer arrives first, and then advances 1000 ms. The second sets the server's
 * version above the app's so an update dialog shows. It advances past the timer and checks that
 * nothing starts until that dialog is cancelled.
 */
package top.syvivo.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import top.syvivo.AppTestSupport;
import top.syvivo.R;
import top.syvivo.launch.activity.MainActivity;
import top.syvivo.launch.activity.SplashActivity;

/** The splash enters the main screen only once both its 1 s timer and the version step are done. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        // Called to have the shared test server in place before any activity is built; the
        // returned server isn't needed here.
        AppTestSupport.server();
    }

    @After
    public void tearDown() {
        // Restores version 1.0, because timerDoneWaitsForTheUpdateAnswer sets 9.9 and later tests
        // must not see a newer version.
        AppTestSupport.server().setVersion("1.0", 1);
    }

    @Test
    public void versionStepDoneWaitsForTheTimer() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the temp token and the version answer arrive while the clock stands still
        long end = System.currentTimeMillis() + 10_000;
        // idle runs queued main-thread work without advancing the clock, and the sleep gives
        // background replies time to land; the loop fails after 10 s of wall time.
        while (!splash.readyToEnter) {
            assertTrue("no version answer", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The 1 s timer hasn't fired yet, so nothing may have started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Moving the clock 1000 ms fires the timer; with the version step already done, the splash
        // starts MainActivity and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void timerDoneWaitsForTheUpdateAnswer() {
        AppTestSupport.server().setVersion("9.9", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null, 10);
        // 1500 ms is past the 1 s timer, but the open update dialog still holds the splash back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancelling the update ends the version step; the idle that follows runs the entry into
        // MainActivity.
        dialog.findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
