/*
 * Horizontal scroll view that, whenever a touch ends or is cancelled, starts a new thread running
 * a ScrollSettleRunnable built for this view. That runnable reaches the view's state through the
 * static accessors. It reads the start position, threshold, maximum scroll, factor and finish
 * listener, and writes the start position back. The base class's scroll handling still runs for
 * every touch event.
 */
package top.syvivo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.list.ScrollSettleRunnable;

/**
 * 扩展 HorizontalScrollView
 * 手指抬起或取消时, 在新线程中执行滚动结束的处理
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public ScrollFinishListener scrollFinishListener;

    public int scrollStartX;
    public int maxScrollX;
    public Runnable scrollRunnable;
    /**
     * Defaults of 0.5 and 50. ScrollSettleRunnable reads them through scrollFactorOf and
     * thresholdOf.
     */
    public double scrollFactor = 0.5;
    public int threshold = 50;

    public int getMaxScrollX() {
        return maxScrollX;
    }

    public void setMaxScrollX(int maxScrollX) {
        this.maxScrollX = maxScrollX;
    }

    public void setScrollFinishListener(ScrollFinishListener scrollFinishListener) {
        this.scrollFinishListener = scrollFinishListener;
    }

    // 供 ScrollSettleRunnable 读写状态的静态方法
    public static int scrollStartXOf(MyHorizontalScrollView view) {
        return view.scrollStartX;
    }

    public static int thresholdOf(MyHorizontalScrollView view) {
        return view.threshold;
    }

    public static int maxScrollXOf(MyHorizontalScrollView view) {
        return view.maxScrollX;
    }

    public static double scrollFactorOf(MyHorizontalScrollView view) {
        return view.scrollFactor;
    }

    public static ScrollFinishListener scrollFinishListenerOf(MyHorizontalScrollView view) {
        return view.scrollFinishListener;
    }

    /**
     * Returns the value it stores, so a caller can assign it and use it in one expression.
     */
    public static int setScrollStartX(MyHorizontalScrollView view, int scrollStartX) {
        view.scrollStartX = scrollStartX;
        return scrollStartX;
    }

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The runnable is created on the first release and then reused. Every release or
                // cancel still starts a fresh thread to run it.
                if(scrollRunnable == null){
                    scrollRunnable = new ScrollSettleRunnable(this);
                }
                new Thread(scrollRunnable).start();
                break;
        }
        // Returning the base result keeps normal dragging and flinging unchanged.
        return super.onTouchEvent(ev);
    }

    public interface ScrollFinishListener {
        void onScrollFinished(boolean isExpand);
    }

}
