/*
 * Binds a list layout with an empty view, a refresh layout, a recycler view and a divider, and
 * exposes them through the BaseListBinding fields. The constructor maps the inflated views into a
 * five-slot array using the id table built in the static block. It hands slots 1–4 to the base,
 * keeps slot 0 as rootLayout, and then marks everything dirty. hasPendingBindings() reports that
 * dirty state until executeBindings() clears it.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import top.syvivo.common.view.ConstraintDrawableTextView;
import top.syvivo.findhouse.R;

import android.databinding.DataBindingComponent;

/**
 * Layout with no variables: the local field count is 0, so onFieldChange() never handles a change and executeBindings() has
 * no expressions.
 */
public class BannerBinding extends BaseListBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout rootLayout;
    public long mDirtyFlags;

    public BannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover index 0 for the root layout and the four id-mapped views 1–4, so every
        // index put in the static block must stay below 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public BannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the sViewsWithIds entry for that view; for example,
        // recyclerView is put at 3 and read from bindings[3].
        super(bindingComponent, root, 0, (RecyclerView) bindings[3],
                (ConstraintDrawableTextView) bindings[1],
                (SwipeRefreshLayout) bindings[2],
                (View) bindings[4]);
        // All bits stay set until invalidateAll() below replaces them with 0x1.
        this.mDirtyFlags = -1L;
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.dividerView, 4);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass that will run executeBindings() and clear the 0x1 bit.
        super.requestRebind();
    }
}
