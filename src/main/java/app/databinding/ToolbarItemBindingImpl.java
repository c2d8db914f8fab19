/*
 * Resolves eight views and the root LinearLayout from an inflated hierarchy, and hands the eight
 * views to BaseHeaderBinding's constructor. mapBindings fills a 9-slot array, with the root at
 * slot 0 and the ids listed in the static block at slots 1 to 8. Each slot is cast to the type
 * that the constructor call expects. After construction the root is tagged with this binding, and
 * invalidateAll sets dirtyFlags, which hasPendingBindings and executeBindings read under the
 * object lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ToolbarItemBindingImpl extends BaseHeaderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;

    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(2131230989, 1);
        sViewsWithIds.put(2131230899, 2);
        sViewsWithIds.put(2131231080, 3);
        sViewsWithIds.put(2131230991, 4);
        sViewsWithIds.put(2131230900, 5);
        sViewsWithIds.put(2131231081, 6);
        sViewsWithIds.put(2131231082, 7);
        sViewsWithIds.put(2131231138, 8);
    }

    public ToolbarItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ToolbarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in BaseHeaderBinding's parameter order, not slot order: two ImageViews from
        // slots 2 and 5, two RelativeLayouts from slots 1 and 4, three TextViews from slots 3, 6
        // and 7, then a plain View from slot 8.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (View) bindings[8]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // requestRebind runs after the lock is released, so the scheduling call never holds this
        // object's monitor.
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
