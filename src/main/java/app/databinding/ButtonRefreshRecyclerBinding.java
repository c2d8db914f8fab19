/*
 * Abstract base holding a button, a RecyclerView and a SwipeRefreshLayout that a subclass finds
 * and passes to the constructor.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class ButtonRefreshRecyclerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;

    /**
     * localFieldCount is the number of observable fields the binding watches;
     * ButtonRefreshRecyclerContentBinding passes 0.
     */
    public ButtonRefreshRecyclerBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button button
        , android.support.v7.widget.RecyclerView recyclerView
        , android.support.v4.widget.SwipeRefreshLayout refreshLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }


}
