/*
 * Binds a layout with a radio group and two lists onto RadioListBaseBinding, with no data and
 * nothing observed. A six-slot array is mapped, slots 1 to 5 go to the superclass in order, and
 * slot 0 is kept as the root with its tag cleared. invalidateAll then leaves a pending pass that
 * executeBindings consumes without touching any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class RadioListBinding extends RadioListBaseBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Pins slots 1 to 5. Slot 0, the root, is read and tag-cleared in the constructor.
        sViewsWithIds.put(R.id.filter_group, 1);
        sViewsWithIds.put(R.id.first_option, 2);
        sViewsWithIds.put(R.id.second_option, 3);
        sViewsWithIds.put(R.id.first_list, 4);
        sViewsWithIds.put(R.id.second_list, 5);
    }
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Holds -1 until invalidateAll assigns 0x1 during construction. No other bit is used.
     */
    public long mDirtyFlags = -1L;

    public RadioListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public RadioListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other subclasses, slot order here matches the superclass parameter order one
        // to one.
        super(bindingComponent, root, 0
            , (RadioGroup) bindings[1]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[3]
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 outright is enough, since no other bit exists.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until the first executeBindings after construction or after an
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch means every field change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass. No view is updated.
            mDirtyFlags = 0;
        }
    }
}
