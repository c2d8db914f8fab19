/*
 * Resolves the TabHostBinding views and the root RelativeLayout from an inflated hierarchy, and
 * tracks whether a binding pass is pending. mapBindings fills a 6-slot array, with the root at
 * slot 0 and the five id-mapped views at slots 1 to 5. The second constructor casts these into the
 * base fields, attaches this binding to the root and schedules a first pass. dirtyFlags is the
 * only mutable state, and it is read and written under the object lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TabHostBindingImpl extends TabHostBinding {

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
        sViewsWithIds.put(2131230784, 1);
        sViewsWithIds.put(2131231141, 2);
        sViewsWithIds.put(2131230973, 3);
        sViewsWithIds.put(2131230926, 4);
        sViewsWithIds.put(2131230773, 5);
    }

    public TabHostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public TabHostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 becomes tabTitle and slot 1 becomes tabCard; the order comes from the id map, and
        // a wrong cast would throw ClassCastException during construction.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (CardView) bindings[1]
            , (LinearLayout) bindings[4]
            , (RadioGroup) bindings[3]
            , (ViewPager) bindings[2]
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
        // Reading and zeroing the flag in one locked step means an invalidateAll from another
        // thread cannot be lost between the two operations.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
