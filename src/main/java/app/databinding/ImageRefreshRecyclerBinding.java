/*
 * Abstract base keeping four views supplied by a subclass: an ImageView, a RecyclerView, a
 * SwipeRefreshLayout and a ConstraintDrawableTextView.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class ImageRefreshRecyclerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final top.syvivo.common.view.ConstraintDrawableTextView drawableTextView;

    /**
     * Hands the component, root and watched-field count to ViewDataBinding, then stores each view
     * in parameter order. ImageRefreshRecyclerContentBinding passes them from slots 1, 4, 3 and 2
     * of its bindings array.
     */
    public ImageRefreshRecyclerBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageView
        , android.support.v7.widget.RecyclerView recyclerView
        , android.support.v4.widget.SwipeRefreshLayout refreshLayout
        , top.syvivo.common.view.ConstraintDrawableTextView drawableTextView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.drawableTextView = drawableTextView;
    }


}
