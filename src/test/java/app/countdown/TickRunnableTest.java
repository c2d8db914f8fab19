package app.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SMS code button's countdown: a tick shows the seconds left, the last one hides it and reports. */
@RunWith(RobolectricTestRunner.class)
public class TickRunnableTest {
    @Test
    public void tickShowsSecondsThenHidesAndFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        boolean[] finished = {false};
        CountdownThread countdown = new CountdownThread(text, activity, () -> finished[0] = true);
        countdown.remainingSeconds = 59;
        new TickRunnable(countdown).run();
        assertEquals("59 S", text.getText().toString());
        countdown.remainingSeconds = 0;
        new TickRunnable(countdown).run();
        assertEquals(View.GONE, text.getVisibility());
        assertTrue(finished[0]);
    }
}
