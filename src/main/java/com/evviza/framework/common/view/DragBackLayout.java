/*
 * A sliding pane that closes an activity when its content is dragged fully aside. On the first
 * layout pass it inserts a transparent, full-size placeholder at index 0, so the existing content
 * becomes the sliding pane above an empty pane. setDragBack registers this layout as its own slide
 * listener and stores the activity. onPanelOpened then finishes that activity without an exit
 * animation.
 */
package com.evviza.framework.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 使用DragBackLayout作为整个布局的最外层，可以实现滑动退出的效果，Activity必须设置透明的主题背景
 */

public class DragBackLayout extends SlidingPaneLayout implements SlidingPaneLayout.PanelSlideListener {

    public Activity activity;
    public Context context;
    /**
     * Guards addPlaceholderLayout so the placeholder is added only once; later layout passes skip
     * it.
     */
    public boolean mFirstLayout = true;

    public DragBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public final void addPlaceholderLayout() {
        if (!mFirstLayout)
            return;

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout placeholderLayout = new FrameLayout(context);
        placeholderLayout.setBackgroundColor(Color.TRANSPARENT);

        // SlidingPaneLayout treats its first child as the pane underneath, so index 0 puts the
        // placeholder behind the real content.
        addView(placeholderLayout, 0, layoutParams);
        mFirstLayout = false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        addPlaceholderLayout();
    }

    @Override
    public void onPanelOpened(View panel) {
        // Until setDragBack has run, activity is null and opening the pane does nothing.
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }

    }

    @Override
    public void onPanelClosed(View panel) {

    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    public void setDragBack(Activity activity) {
        this.setPanelSlideListener(this);
        this.activity = activity;
    }
}
