package app.countdown;

import android.view.View;

/**
 * Runs on the UI thread once per tick: shows the remaining seconds,
 * or hides the view and notifies the listener when none are left.
 */
public class TickRunnable implements Runnable {
    public final CountdownThread countdown;

    public TickRunnable(CountdownThread countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        // The thread decrements before posting, so the first tick shows "59 S" and the tick at 0
        // hides the view.
        if (CountdownThread.getRemainingSeconds(countdown) > 0) {
            CountdownThread.getTextView(countdown).setText(CountdownThread.getRemainingSeconds(countdown) + " S");
        } else {
            CountdownThread.getTextView(countdown).setVisibility(View.GONE);
            // The listener is optional; without it the view is only hidden.
            if (null != CountdownThread.getListener(countdown)) {
                CountdownThread.getListener(countdown).OnFinish();
            }
        }
    }
}
