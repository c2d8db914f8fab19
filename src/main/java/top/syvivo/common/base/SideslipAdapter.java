/*
 * Adapter for rows that swipe sideways to reveal extra views; each row root is a
 * MyHorizontalScrollView wrapping a LinearLayout. One row at a time is tracked as open through
 * openedPosition: binding scrolls that row fully open and settles every other row closed. Touch,
 * click and scroll-finish listeners are attached once per view holder when it is created. The
 * static accessors let outside listener code read and change the open position and reach the click
 * listener.
 */
package top.syvivo.common.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;

import app.core.network.ScrollStateListener;
import app.core.network.SwipeClickListener;
import app.core.network.SwipeTouchListener;

import java.util.List;

import top.syvivo.common.view.MyHorizontalScrollView;

/**
 * 侧滑item的adapter
 */
public class SideslipAdapter<T> extends MyBaseQuickAdapter<T> {

    // 需要设置点击监听的view的id
    public int[] clickViewIds;
    /**
     * -1 means no row is open; it is reset whenever new data is set.
     */
    public int openedPosition = -1;
    /**
     * Must be set through setClickListeners before view holders are created, because click
     * listeners are attached only in createBaseViewHolder.
     */
    public OnSideslipClickListener clickListener;

    /**
     * 重置已侧滑的item的索引
     * */
    public void resetOpenedPosition() {
        this.openedPosition = -1;
    }

    /**
     * 设置需要点击监听的view
     * @param clickListener 点击事件监听器
     * */
    public void setClickListeners(int[] clickViewIds, OnSideslipClickListener clickListener) {
        this.clickViewIds = clickViewIds;
        this.clickListener = clickListener;
    }

    /**
     * 侧滑item中view的点击监听
     * */
    public interface OnSideslipClickListener {
        void onClick(View v, int position);
    }

    public SideslipAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public static int getOpenedPosition(SideslipAdapter adapter) {
        return adapter.openedPosition;
    }

    public static OnSideslipClickListener getClickListener(SideslipAdapter adapter) {
        return adapter.clickListener;
    }

    public static int setOpenedPosition(SideslipAdapter adapter, int position) {
        adapter.openedPosition = position;
        // Returns the stored position so callers can assign it and use it in one expression.
        return position;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, T item) {

        View itemView = helper.itemView;
        if (itemView instanceof MyHorizontalScrollView) {
            MyHorizontalScrollView container = (MyHorizontalScrollView) itemView;

            int position = helper.getAdapterPosition();
            // The open row jumps straight to its maximum scroll while the others animate closed,
            // which also closes a recycled holder that was left open.
            if (position == openedPosition) {
                container.scrollTo(container.getMaxScrollX(), 0);
            } else {
                container.smoothScrollTo(0, 0);
            }
        }

    }

    @Override
    public BaseViewHolder createBaseViewHolder(View view) {
        BaseViewHolder baseViewHolder = super.createBaseViewHolder(view);

        if (view instanceof MyHorizontalScrollView) {
            MyHorizontalScrollView container = (MyHorizontalScrollView) view;
            // The first child must be a LinearLayout, or the cast throws.
            LinearLayout linearLayout = (LinearLayout) container.getChildAt(0);

            // 横向滑动
            linearLayout.setOnTouchListener(new SwipeTouchListener(this, baseViewHolder));

            // The loop runs only when a click listener is set; clickViewIds must then be non-null,
            // and every id in it must exist in the row.
            for (int i = 0; clickListener != null && i < clickViewIds.length; i++) {
                baseViewHolder.getView(clickViewIds[i]).setOnClickListener(new SwipeClickListener(this, baseViewHolder, linearLayout));
            }

            container.setScrollFinishListener(new ScrollStateListener(this, baseViewHolder));
        }

        return baseViewHolder;
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        // A position from the old list would point at the wrong row in the new one.
        resetOpenedPosition();
        super.setNewData(data);
    }

}
