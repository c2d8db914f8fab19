/*
 * Binds the bind-phone layout to typed view fields. The public constructor has mapBindings collect
 * the root and the view with id button into a slot array. The private constructor then passes the
 * button up to ButtonBinding and keeps the root itself. Nothing is bound by expression, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one dirty bit
 * that marks a pass as due.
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
 * Binding for the bind-phone screen: the button under the SMS fragment. There are no variables.
 */
public class ActivityBindingPhoneBinding extends ButtonBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 must match the bindings[1] cast in the private constructor, where it becomes the
        // button given to the superclass.
        sViewsWithIds.put(R.id.button, 1);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public ActivityBindingPhoneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0 and the id-mapped views after it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityBindingPhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
