/*
 * Binds a two-view card layout onto the CategoryRowBinding superclass, with no data and nothing
 * observed. mapBindings fills a two-slot array: slot 1 is pinned to left_layout, and slot 0 is
 * read as a LinearLayout. Both are passed up, bodyPanel has its tag cleared, and invalidateAll
 * marks the binding dirty until executeBindings clears it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ItemCardBinding extends CategoryRowBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // One id pins slot 1. The array size of 2 passed to mapBindings covers slots 0 and 1.
        sViewsWithIds.put(R.id.left_layout, 1);
    }

    /**
     * Holds -1 only until invalidateAll sets 0x1 at the end of construction.
     */
    public long mDirtyFlags = -1L;

    public ItemCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RelativeLayout from slot 1 is passed before the LinearLayout from slot 0, following
        // the superclass constructor's order.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[0]
            );
        this.bodyPanel.setTag(null);

        setRootTag(root);
        // Invalidating last guarantees a pending pass right after construction, even though that
        // pass changes no view.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Nothing is observed, so every change is unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Only consumes the flags. With no bound data there is nothing to write to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
