/*
 * Keeps a data-bound list view and the pull-to-refresh layout around it. The constructor hands the
 * binding component, root view and local field count to ViewDataBinding, then stores both views in
 * final public fields that callers read directly.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Base for a RecyclerView inside a SwipeRefreshLayout. Subclasses pass the views in field order.
 */
public abstract class SwipeListBinding extends ViewDataBinding {
    @NonNull
    public final android.support.v7.widget.RecyclerView rvHouseList;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;

    protected SwipeListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.RecyclerView rvHouseList
        , android.support.v4.widget.SwipeRefreshLayout refreshLayout) {
        // Java requires the super call first, so the two final fields are assigned only after
        // ViewDataBinding is set up.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvHouseList = rvHouseList;
        this.refreshLayout = refreshLayout;
    }
}
