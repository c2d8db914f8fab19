package top.syvivo;

import static org.robolectric.Shadows.shadowOf;
import static top.syvivo.AppTestSupport.grantAsked;
import static top.syvivo.AppTestSupport.screenshot;
import static top.syvivo.AppTestSupport.settle;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import top.syvivo.launch.activity.SplashActivity;

/**
 * The start (not a test; run as the README says): Robolectric hosts the app, the server stand-in
 * serves it, the launcher activity runs, each activity the app starts is built as Android would
 * (a permission asked is granted, as a user would), and a PNG of each screen shown is saved under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppTestSupport.server();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screenshot(activity, "1-splash");
        int shown = 1;
        for (int step = 0; step < 6; step++) {
            settle(2);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            if (next.getComponent() == null) {
                System.out.println("another app would open: " + next);
                continue;
            }
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, next).setup().get();
            if (shadowOf(started).getLastRequestedPermission() != null) {
                grantAsked(started);
                continue;
            }
            activity = started;
            settle(2);
            System.out.println("saved " + screenshot(activity, ++shown + "-" + type.getSimpleName()));
        }
        settle(2);
        System.out.println("saved " + screenshot(activity, ++shown + "-" + activity.getClass().getSimpleName()));
    }
}
