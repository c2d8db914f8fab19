/*
 * Frame layout that hands the incoming window insets to each child in turn instead of stopping
 * once one child consumes them. It also requests insets again whenever a child is added. On API
 * levels below Lollipop, only the request on add applies.
 */
package top.syvivo.common.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * 从上而下分发fitsystemwindow事件
 */
public class FitSystemWindowFrameLayout extends FrameLayout {
    public FitSystemWindowFrameLayout(Context context) {
        super(context);
    }

    public FitSystemWindowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemWindowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A child added after the window's insets were dispatched would otherwise not receive them
        // until the next inset pass.
        ViewCompat.requestApplyInsets(child);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // The check looks at the incoming insets, not at the result of super. Every child is given
        // that same incoming object, so what one sibling consumes does not reduce what the next
        // sibling sees.
        WindowInsets applyInsets = super.dispatchApplyWindowInsets(insets);
        if (!insets.isConsumed()) {
            for (int i = 0, count = getChildCount(); i < count; i++) {
                View child = getChildAt(i);
                applyInsets = child.dispatchApplyWindowInsets(insets);
            }
        }
        // With no children this is super's result; otherwise it is the result from the last child.
        return applyInsets;
    }
}
