/*
 * A WebView that takes part in nested scrolling as a child, so a scrolling parent can take
 * vertical drag distance before or after the page scrolls. Each NestedScrollingChild method
 * delegates to a NestedScrollingChildHelper created in every constructor. onTouchEvent starts a
 * vertical nested scroll on down and offers each move to the parent both before and after working
 * out how far the WebView itself can scroll. It stops the nested scroll on up, cancel or a second
 * pointer. A copy of each event is shifted by the parent's accumulated offset, so the WebView
 * reads coordinates as if the view had not moved.
 */
package com.evviza.framework.common.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * 使Webview成为具有传递功能的View
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    /**
     * Y of the previous event, corrected by the parent's offsets, used to compute each move's
     * delta.
     */
    public int lastY;
    /**
     * Total distance parents have moved this view during the current gesture; reset on each down.
     */
    public int nestedOffsetY;
    public NestedScrollingChildHelper childHelper;
    /**
     * Output arrays reused by the helper calls; index 1 holds the vertical value.
     */
    public final int[] scrollOffset = new int[2];
    public final int[] scrollConsumed = new int[2];

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public NestedScrollWebView(Context context) {
        super(context);
        initHelper();
    }

    /**
     * Must run before any NestedScrollingChild method, since each one dereferences childHelper.
     */
    public final void initHelper() {
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean returnValue = false;
        // Working on a copy keeps the offset shifts out of the caller's event; the copy is
        // recycled before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int eventY = (int) ev.getY();
        // On down the offset has just been reset to 0, so the copy matches the original.
        event.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = eventY;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: lastY 500 and eventY 480 give deltaY 20.
                int deltaY = lastY - eventY;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    // The parent's share is removed first, for example 8 consumed leaves 12 for
                    // the WebView.
                    deltaY -= scrollConsumed[1];
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // Subtracting the window offset keeps the next delta measured against the view's
                // new position.
                lastY = eventY - scrollOffset[1];
                int oldY = getScrollY();
                // Only the top bound is checked: at scrollY 5 with deltaY -12, scrolled is max(0,
                // -7) - 5 = -5 and unconsumed is -7, which goes to the parent.
                int scrolledDeltaY = Math.max(0, oldY + deltaY) - oldY;
                int unconsumedY = deltaY - scrolledDeltaY;
                if (dispatchNestedScroll(0, scrolledDeltaY, 0, unconsumedY, scrollOffset)) {
                    lastY = lastY - scrollOffset[1];
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // The WebView scrolls itself from the shifted copy; scrolledDeltaY is only the
                // figure reported to the parent.
                returnValue = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A second finger, a cancel or a lift ends the nested scroll. The event keeps the
                // offset the moves were corrected by.
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;
        }
        event.recycle();

        return returnValue;
    }
}
