/*
 * Abstract base that keeps an ImageView, a LinearLayout container and a RecyclerView supplied by a
 * subclass.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class ImageRecyclerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;

    /**
     * Builds ViewDataBinding with the component, root and watched-field count, then stores the
     * three views in parameter order.
     */
    public ImageRecyclerBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageView
        , android.widget.LinearLayout container
        , android.support.v7.widget.RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.recyclerView = recyclerView;
    }


}
