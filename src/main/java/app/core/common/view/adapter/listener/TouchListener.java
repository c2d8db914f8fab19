package app.core.common.view.adapter.listener;

import android.view.MotionEvent;
import android.view.View;

import com.evviza.framework.common.view.adapter.LoopPagerAdapter;

/**
 * Pauses the auto-scroll while the pager is touched and starts it again, with the same interval,
 * when the finger lifts. The touch itself is left to the pager.
 */
public class TouchListener implements View.OnTouchListener {

    public final LoopPagerAdapter adapter;

    public TouchListener(LoopPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                adapter.stopTimer();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                long interval = LoopPagerAdapter.getInterval(adapter);
                adapter.startTimer(interval, interval);
                break;
        }
        return false;
    }
}
