/*
 * Binds the photo viewer layout to typed fields for the pager and the index text over it.
 * mapBindings fills three slots. The private constructor casts them into fields, then sets the
 * root tag and queues the first pass. executeBindings does nothing but clear the dirty bit that
 * invalidateAll sets.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import top.syvivo.R;

/**
 * Binding for the photo viewer: a pager and the index text over it. There are no variables.
 */
public class ActivityViewPhotoBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // view_pager maps to slot 1 and index_text to slot 2, matching bindings[1] and bindings[2]
        // in the private constructor.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.index_text, 2);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final top.syvivo.common.view.MyViewPager viewPager;
    @NonNull
    public final android.widget.TextView indexText;

    public long mDirtyFlags = -1L;

    public ActivityViewPhotoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0 and the id-mapped views after it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityViewPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // The view with id view_pager must be a MyViewPager in the layout, or this cast throws.
        this.viewPager = (top.syvivo.common.view.MyViewPager) bindings[1];
        this.indexText = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x1 outright rather than OR-ing, since no other dirty bit exists here.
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
        return false;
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
