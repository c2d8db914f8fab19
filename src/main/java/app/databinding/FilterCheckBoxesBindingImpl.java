/*
 * Concrete binding that finds the filter layout's views by id and hands them to
 * FilterCheckBoxesBinding. mapBindings fills a six-slot array using viewsWithIds. The second
 * constructor casts the slots into the superclass fields and keeps slot 0 as the root container.
 * The layout has no variables, so dirtyFlags only records that a rebind was requested, and
 * executeBindings just clears it under the object lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import top.syvivo.common.view.ConstraintDrawableCheckBox;
import top.syvivo.findhouse.R;

public class FilterCheckBoxesBindingImpl extends FilterCheckBoxesBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each id maps to its slot in the bindings array. Slot 0 is left for the root, and these
        // slot numbers must agree with the indexes cast in the second constructor.
        viewsWithIds.put(R.id.first_label, 1);
        viewsWithIds.put(R.id.first_check, 2);
        viewsWithIds.put(R.id.second_label, 3);
        viewsWithIds.put(R.id.second_check, 4);
        viewsWithIds.put(R.id.fifth_check, 5);
    }

    // views
    @NonNull
    public final LinearLayout container;

    public FilterCheckBoxesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the array size: the root plus the five ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    public FilterCheckBoxesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintDrawableCheckBox) bindings[2]
                , (ConstraintDrawableCheckBox) bindings[1]
                , (ConstraintDrawableCheckBox) bindings[4]
                , (ConstraintDrawableCheckBox) bindings[3]
                , (CheckBox) bindings[5]
        );
        this.container = (LinearLayout) bindings[0];
        // The container's layout tag is no longer needed once mapping is done, so it is cleared.
        // setRootTag then attaches this binding to root.
        this.container.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at construction so a first binding pass is scheduled.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting exactly 1 replaces the all-ones start value. Bit 0 is the only flag, since
            // the layout has no variables or observed fields.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the same lock that hasPendingBindings uses makes it return false
            // until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
