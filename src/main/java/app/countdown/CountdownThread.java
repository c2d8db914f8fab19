/*
 * Counts down on a background thread and sends each second to a TextView through the activity's UI
 * thread. run() posts one TickRunnable per second; it shows the count, or at zero hides the view
 * and calls the listener. The activity is held weakly, so ticks stop once it is gone.
 */
package app.countdown;

import android.app.Activity;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountdownThread extends Thread {
    public int remainingSeconds = 60;
    public TextView textView;
    public WeakReference<Activity> activityRef;
    public OnFinishListener listener;

    public interface OnFinishListener {
        void OnFinish();
    }

    public CountdownThread(TextView textView, Activity activity, OnFinishListener listener) {
        this.textView = textView;
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    public static int getRemainingSeconds(CountdownThread countdown) {
        return countdown.remainingSeconds;
    }

    public static TextView getTextView(CountdownThread countdown) {
        return countdown.textView;
    }

    public static OnFinishListener getListener(CountdownThread countdown) {
        return countdown.listener;
    }

    @Override
    public void run() {
        // The decrement comes first, so from 60 the ticks post 59 down to 0, sixty in all, and the
        // loop ends at -1. A cleared activity reference also ends it, and then no finish tick is
        // posted.
        while (--remainingSeconds >= 0 && null != activityRef.get()) {
            activityRef.get().runOnUiThread(new TickRunnable(this));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt stops the countdown: no more ticks and no finish callback.
                e.printStackTrace();
                return;
            }
        }
    }
}
