/*
 * Concrete binding for a layout with a SwipeRefreshLayout and a RecyclerView under a root
 * LinearLayout. mapBindings fills a three-slot array, and the second constructor casts slots 1 and
 * 2 into the SwipeListBinding fields while keeping slot 0 as the container. There are no variables
 * or observed fields, so the dirty flag only records that a rebind was requested.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import top.syvivo.findhouse.R;

public class SwipeListBindingImpl extends SwipeListBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts
            includes = null;
    @Nullable
    public static final SparseIntArray
            viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 and 2 must match the casts in the second constructor, because slot 1 becomes the
        // SwipeRefreshLayout and slot 2 the RecyclerView. Slot 0 is the root.
        viewsWithIds.put(R.id.title_bar, 1);
        viewsWithIds.put(R.id.list, 2);
    }

    // views
    @NonNull
    public final LinearLayout container;

    public SwipeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 covers the root plus the two ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public SwipeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable field is tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (SwipeRefreshLayout) bindings[1]
        );
        this.container = (LinearLayout) bindings[0];
        // The layout tag is cleared once mapping is done, and setRootTag then stores this binding
        // on root.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the value to 1 overwrites the all-ones start value with the single flag this
            // layout uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the lock because executeBindings clears them under the same
            // lock.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared in one locked step, so a bit set by invalidateAll() afterwards survives
        // for the next pass. The copy goes unused because nothing is bound.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
