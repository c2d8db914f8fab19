package com.evviza.framework.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    public int contentHeight;
    public int cursorLeft;
    /**
     * Overwritten at the start of every layout pass.
     */
    public int rowTop = getPaddingTop();
    public int scrollOffset;

    public FlowLayoutManager() {
    }

    /** autoMeasure lets a wrap_content RecyclerView take the height of its rows. */
    public FlowLayoutManager(boolean autoMeasure) {
        setAutoMeasureEnabled(autoMeasure);
    }

    public final int getAvailableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    /**
     * 在该方法中实现View的布局
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Items flow left to right and wrap to a new row when the next one would cross the right
        // padding. Views from the last pass are scrapped first, and layout starts again unscrolled.
        detachAndScrapAttachedViews(recycler);
        scrollOffset = 0;
        contentHeight = 0;
        rowTop = getPaddingTop();
        cursorLeft = getPaddingLeft();
        int count = getItemCount();
        // 遍历所有子View
        for (int i = 0; i < count; i++) {
            // 从缓存中拿 View
            View child = recycler.getViewForPosition(i);
            // 添加到布局中
            addView(child);
            measureChildWithMargins(child, 0, 0);
            // 获取 View 宽高
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            // 如果当前行大小不足以显示下一个View，则换行
            if (cursorLeft + width > getWidth() - getPaddingLeft() - getPaddingRight()) {
                cursorLeft = getPaddingLeft();
                // A row advances by the wrapping item's own height, so rows are taken to share one
                // height.
                rowTop += height;
            }
            // 布局子View
            layoutDecorated(child, cursorLeft, rowTop, cursorLeft + width, rowTop + height);
            cursorLeft += width;
            // Ends as the bottom edge of the last item and serves as the scroll limit.
            contentHeight = rowTop + height;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int realDy = dy;
        // Clamps the offset to 0..contentHeight - availableHeight. Example: content 1000,
        // available 600, offset 350 and dy 100 give realDy 50.
        if (contentHeight <= getAvailableHeight()) {
            realDy = 0;
        } else if ((scrollOffset + dy) < 0) {
            realDy = -scrollOffset;
        } else if (scrollOffset + dy >= (contentHeight - getAvailableHeight())) {
            realDy = contentHeight - getAvailableHeight() - scrollOffset;
        } else {
            realDy = dy;
        }
        scrollOffset += realDy;
        // 滚动所有子View
        offsetChildrenVertical(-realDy);
        return realDy;
    }
}
