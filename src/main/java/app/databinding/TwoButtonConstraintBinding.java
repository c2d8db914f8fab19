/*
 * Concrete binding for a ConstraintLayout root holding a RecyclerView and two buttons, with no
 * data variables. mapBindings fills a four-slot array from the id table. The second constructor
 * passes slots 2, 3 and 1 to TwoButtonRecyclerBinding as first button, second button and list,
 * keeps slot 0 as the root and calls invalidateAll. executeBindings only resets the dirty flags it
 * takes under the lock.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import app.R;

public class TwoButtonConstraintBinding extends TwoButtonRecyclerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots: recycler_view is 1, first_button 2 and negative_button 3, so the negative_button view
     * ends up as secondButton.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.first_button, 2);
        sViewsWithIds.put(R.id.negative_button, 3);
    }
    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;
    public TwoButtonConstraintBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three id entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public TwoButtonConstraintBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            );
        // Slot 0 is cast to ConstraintLayout, so the layout's root must be one.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit; it replaces the initial all-bits value and still
                // leaves the binding pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
