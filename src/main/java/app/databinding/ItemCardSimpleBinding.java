/*
 * Binds a simple card layout onto CardBaseBinding. Slot 1 of a two-slot array becomes leftLayout,
 * and slot 0 becomes rightLayout. No data is bound and no field is observed. The only state after
 * construction is the dirty flag, set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ItemCardSimpleBinding extends CardBaseBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // One id pins slot 1 to leftLayout. Slot 0 is the other view the array holds.
        sViewsWithIds.put(R.id.left_layout, 1);
    }

    /**
     * Holds -1 until invalidateAll replaces it with 0x1 at the end of construction.
     */
    public long mDirtyFlags = -1L;

    public ItemCardSimpleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemCardSimpleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot-1 RelativeLayout goes to leftLayout and the slot-0 LinearLayout goes to
        // rightLayout, matching CardBaseBinding's parameter order.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // rightLayout came from slot 0, so its tag is cleared here. leftLayout, pinned by id, is
        // left alone.
        this.rightLayout.setTag(null);

        setRootTag(root);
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
        // No observed fields exist, so every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Only resets the flags. No view receives data on any pass.
            mDirtyFlags = 0;
        }
    }
}
