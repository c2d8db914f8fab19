/*
 * Stores the recycler view, empty view, swipe refresh layout and divider of a list screen as final
 * fields. A subclass constructor fills them once from its mapped views, and the local field count
 * is passed unchanged to ViewDataBinding.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import top.syvivo.common.view.ConstraintDrawableTextView;

public abstract class BaseListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintDrawableTextView emptyView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final View dividerView;

    /**
     * The argument order differs from the field order, so subclasses must pass each view in this
     * order.
     */
    public BaseListBinding(Object bindingComponent, View root, int localFieldCount,
                              RecyclerView recyclerView, ConstraintDrawableTextView emptyView, SwipeRefreshLayout
                                      refreshLayout, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
        this.dividerView = dividerView;
    }
}
