/*
 * Resolves the RadioMenuBinding views and the root LinearLayout from an inflated hierarchy, then
 * tracks whether a binding pass is pending. The static map tells mapBindings which ids go to which
 * of six slots. The second constructor unpacks them, tags the root and calls invalidateAll, which
 * sets dirtyFlags and asks the framework to schedule executeBindings. There are no variables or
 * observed fields, so a pass only clears the flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import top.syvivo.common.view.ConstraintDrawableRadioButton;
import top.syvivo.common.view.FitSystemWindowFrameLayout;

public class RadioMenuBindingImpl extends RadioMenuBinding {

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
        sViewsWithIds.put(2131230882, 1);
        sViewsWithIds.put(2131230973, 2);
        sViewsWithIds.put(2131230977, 3);
        sViewsWithIds.put(2131230981, 4);
        sViewsWithIds.put(2131230979, 5);
    }

    public RadioMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public RadioMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: slot 5 arrives as secondOption and slot 4 as thirdOption, so the option order
        // follows the static map, not the slot numbers.
        super(bindingComponent, root, 0
            , (FitSystemWindowFrameLayout) bindings[1]
            , (RadioGroup) bindings[2]
            , (ConstraintDrawableRadioButton) bindings[3]
            , (ConstraintDrawableRadioButton) bindings[5]
            , (ConstraintDrawableRadioButton) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the read-and-clear in executeBindings.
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
        // No observed fields are registered (the count is 0), so this can never trigger a rebind.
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
