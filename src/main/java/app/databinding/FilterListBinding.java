/*
 * Binds a filterable list layout. Every mapped view except the root is handed to the
 * RefreshListBinding superclass; the root is kept here. Construction maps a seven-slot array,
 * casts the slots, clears the root's tag and invalidates. executeBindings then only consumes the
 * dirty flags, because no data is bound to any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class FilterListBinding extends RefreshListBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 are pinned by these ids. Slot 0 is the root layout, read and tag-cleared in
        // the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_image, 1);
        sViewsWithIds.put(R.id.filter_group, 2);
        sViewsWithIds.put(R.id.first_radio, 3);
        sViewsWithIds.put(R.id.second_radio, 4);
        sViewsWithIds.put(R.id.refresh_layout, 5);
        sViewsWithIds.put(R.id.filter_list, 6);
    }
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Only bit 0x1 is ever set, and only by invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public FilterListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FilterListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView from slot 6 is passed ahead of the SwipeRefreshLayout from slot 5,
        // following the superclass's parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RadioGroup) bindings[2]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[4]
            , (RecyclerView) bindings[6]
            , (SwipeRefreshLayout) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 outright is enough, since no other bit exists here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until the first executeBindings clears the bit after
            // construction or after an invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch means every field change returns false and nothing is rebound.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock is the whole pass. hasPendingBindings becomes false
        // and no view is touched.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
