/*
 * Resolves the SearchBarBinding views and the root RelativeLayout from an inflated hierarchy, and
 * keeps a pending-binding flag. A 6-slot array from mapBindings, keyed by the static id map, is
 * cast into the base fields. The constructor then clears the root's plain tag, attaches this
 * binding with setRootTag and calls invalidateAll. invalidateAll, hasPendingBindings and
 * executeBindings share the flag and touch it only under the object lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import top.syvivo.common.view.ConstraintDrawableEditText;

public class SearchBarBindingImpl extends SearchBarBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final RelativeLayout container;

    public long dirtyFlags = -1L;

    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(2131230912, 1);
        sViewsWithIds.put(2131231128, 2);
        sViewsWithIds.put(2131230849, 3);
        sViewsWithIds.put(2131230902, 4);
        sViewsWithIds.put(2131231117, 5);
    }

    public SearchBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public SearchBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes searchInput, slot 1 becomes clearIcon and slot 4 becomes searchIcon; each
        // slot number comes from the put calls in the static block.
        super(bindingComponent, root, 0
            , (ConstraintDrawableEditText) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value counts: both the initial -1 and the 0x1 set by invalidateAll report a
        // pending pass until executeBindings zeroes the flag.
        synchronized(this) {
            if (dirtyFlags != 0) {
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
