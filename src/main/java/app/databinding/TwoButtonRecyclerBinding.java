/*
 * Abstract base keeping two buttons and a RecyclerView passed in by a subclass, after handing the
 * component, root and watched-field count to ViewDataBinding.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class TwoButtonRecyclerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.Button firstButton;
    @NonNull
    public final android.widget.Button secondButton;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;

    /**
     * TwoButtonConstraintBinding passes 0 watched fields and the views from its slots 2, 3 and 1.
     */
    public TwoButtonRecyclerBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button firstButton
        , android.widget.Button secondButton
        , android.support.v7.widget.RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.recyclerView = recyclerView;
    }


}
