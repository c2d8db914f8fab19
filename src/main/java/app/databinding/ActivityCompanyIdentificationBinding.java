/*
 * Binds the company identification form to typed fields for its two text inputs and its submit
 * button. mapBindings walks the layout once and fills four slots. The private constructor casts
 * each slot to its field. The dirty flag only tells the framework whether a binding pass is due,
 * and executeBindings takes and clears it under lock.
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
 * Binding for the company identification form: two inputs and the submit button. There are no
 * variables.
 */
public class ActivityCompanyIdentificationBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers run 1 to 3 in this order and must match the casts in the private
        // constructor; for example, credit_code_edit at 2 becomes creditCodeEdit.
        sViewsWithIds.put(R.id.company_name_edit, 1);
        sViewsWithIds.put(R.id.credit_code_edit, 2);
        sViewsWithIds.put(R.id.submit_button, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.EditText companyNameEdit;
    @NonNull
    public final android.widget.EditText creditCodeEdit;
    @NonNull
    public final android.widget.Button submitButton;

    public long mDirtyFlags = -1L;

    public ActivityCompanyIdentificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 and the id-mapped views after it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityCompanyIdentificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.companyNameEdit = (android.widget.EditText) bindings[1];
        this.creditCodeEdit = (android.widget.EditText) bindings[2];
        this.submitButton = (android.widget.Button) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so the first pass runs without any caller
        // asking for it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock stops a flag write from another thread from interleaving with executeBindings
        // reading and clearing the flag.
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
