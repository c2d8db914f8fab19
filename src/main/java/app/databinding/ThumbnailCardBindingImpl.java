/*
 * Resolves the ThumbnailCardBinding views and the root RelativeLayout from an inflated hierarchy,
 * and keeps a pending-binding flag. A 5-slot array from mapBindings, filled according to the
 * static id map, is cast into the base fields. The constructor then clears the root's plain tag,
 * attaches the binding with setRootTag and calls invalidateAll so that a first pass is scheduled.
 * After that only dirtyFlags changes, and always under the object lock.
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

public class ThumbnailCardBindingImpl extends ThumbnailCardBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1L;

    // view ids mapped to their index in the bindings array
    static {
        // Slot 0 is kept for the root, and these four ids fill slots 1 to 4.
        sViewsWithIds.put(2131230912, 1);
        sViewsWithIds.put(2131231129, 2);
        sViewsWithIds.put(2131230988, 3);
        sViewsWithIds.put(2131230990, 4);
    }

    public ThumbnailCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ThumbnailCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes leftPanel and slot 4 becomes rightPanel. Both are RelativeLayouts, so
        // swapping their map entries would pass the casts and silently swap the panels.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
