/*
 * Base for a list page that holds, besides plain views, two included layouts with their own
 * bindings and one bindable keyword field. The constructor stores the child bindings and registers
 * each as contained in this one. setKeyword() is left to the subclass, which must register the
 * observable and request a rebind, as ListPageBinding does.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import top.syvivo.common.view.ConstraintDrawableTextView;

import android.databinding.ObservableField;

public abstract class BaseListPageBinding extends ViewDataBinding {

    @NonNull
    public final CategoryRowBinding locatingLayout;
    @NonNull
    public final CardBaseBinding retryLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintDrawableTextView emptyView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final ConstraintDrawableTextView footerView;

    /**
     * Stays null until setKeyword() assigns it.
     */
    public ObservableField<String> keyword;

    public abstract void setKeyword(@Nullable ObservableField<String> keyword);

    public BaseListPageBinding(Object bindingComponent, View root, int localFieldCount,
                                  CategoryRowBinding locatingLayout, CardBaseBinding retryLayout, RecyclerView
                                          recyclerView, ConstraintDrawableTextView emptyView, SwipeRefreshLayout
                                          refreshLayout, ConstraintDrawableTextView footerView) {
        super(bindingComponent, root, localFieldCount);
        this.locatingLayout = locatingLayout;
        // Makes this binding the container of the child binding; retryLayout gets the same call
        // below.
        setContainedBinding(this.locatingLayout);
        this.retryLayout = retryLayout;
        setContainedBinding(this.retryLayout);
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
        this.footerView = footerView;
    }
}
