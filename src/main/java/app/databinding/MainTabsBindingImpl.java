/*
 * Binds the tabbed screen layout to nine slots: slot 0 is the root RelativeLayout and slots 1 to 8
 * come from view ids. The constructor forwards eight views to the base class and calls
 * invalidateAll, which sets flag 0x1 and schedules a rebind. executeBindings only clears the
 * flags, and onFieldChange reports no change because no fields are observed.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import android.databinding.DataBindingComponent;

public class MainTabsBindingImpl extends MainTabsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the array from mapBindings. The slot count of 9
        // passed below is one more than the highest slot, 8.
        sViewsWithIds.put(2131230992, 1);
        sViewsWithIds.put(2131230912, 2);
        sViewsWithIds.put(2131230973, 3);
        sViewsWithIds.put(2131230974, 4);
        sViewsWithIds.put(2131230983, 5);
        sViewsWithIds.put(2131230980, 6);
        sViewsWithIds.put(2131231141, 7);
        sViewsWithIds.put(2131231110, 8);
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;

    public MainTabsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public MainTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over by constructor position, not in slot order: tabSecond takes slot 6
        // and tabThird takes slot 5. Changing the map above therefore means checking this list
        // too.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RadioGroup) bindings[3]
            , (top.syvivo.common.view.ConstraintDrawableRadioButton) bindings[4]
            , (top.syvivo.common.view.ConstraintDrawableRadioButton) bindings[6]
            , (top.syvivo.common.view.ConstraintDrawableRadioButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (top.syvivo.common.view.MyViewPager) bindings[7]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // dirtyFlags starts with every bit set from its initializer; invalidateAll narrows it to
        // 0x1 before the first pass.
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
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
