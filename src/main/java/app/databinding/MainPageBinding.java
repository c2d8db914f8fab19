/*
 * Binds a main page layout that has no bindable data. The constructor maps nine inflated views,
 * passes eight of them to BaseMainBinding in the order its parameters need, and keeps the
 * outermost as pageRoot. It then calls invalidateAll() so that one pass is scheduled.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import top.syvivo.findhouse.R;

import android.databinding.DataBindingComponent;

/**
 * Layout with no variables; as in BannerBinding, executeBindings() only clears the dirty bits and onFieldChange() ignores
 * every change.
 */
public class MainPageBinding extends BaseMainBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout pageRoot;
    public long mDirtyFlags;

    public MainPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 for pageRoot and 1–8 for the id-mapped views listed in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public MainPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to fit the base parameters, for example rootLayout from slot
        // 2 and subtitleView from slot 1; each must match its sViewsWithIds entry.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[2],
                (ImageView) bindings[3],
                (LinearLayout) bindings[5],
                (RecyclerView) bindings[8],
                (SwipeRefreshLayout) bindings[7],
                (TabLayout) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[1]);
        // All bits stay set until invalidateAll() below replaces them with 0x1.
        this.mDirtyFlags = -1L;
        this.pageRoot = ((RelativeLayout) bindings[0]);
        // Only pageRoot has its tag cleared here; the id-mapped views keep their tags.
        this.pageRoot.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subtitleView, 1);
        sViewsWithIds.put(R.id.rootLayout, 2);
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.titleView, 4);
        sViewsWithIds.put(R.id.linearLayout, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.refreshLayout, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The reset under the lock is what makes hasPendingBindings() turn false after a pass.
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
                // Leaves 0x1 set, so hasPendingBindings() reports pending until the next executeBindings().
                mDirtyFlags = 0x1L;
        }
        super.requestRebind();
    }
}
