/*
 * Binds the feedback form to typed fields: the content input, the counter text beside it and the
 * submit button. The public constructor asks mapBindings for four slots, and the private one casts
 * those slots into fields. Nothing is bound by expression, so the binding keeps only a dirty bit
 * that invalidateAll sets and executeBindings clears.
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
 * Binding for the feedback form: the content input, its length counter and the submit button.
 * There are no variables.
 */
public class ActivityFeedbackBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_edit, 1);
        // counter_text sits at slot 2, so counterText is read from bindings[2]. This binding never
        // sets its text.
        sViewsWithIds.put(R.id.counter_text, 2);
        sViewsWithIds.put(R.id.submit_button, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.EditText contentEdit;
    @NonNull
    public final android.widget.TextView counterText;
    @NonNull
    public final android.widget.Button submitButton;

    public long mDirtyFlags = -1L;

    public ActivityFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 and the id-mapped views after it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.contentEdit = (android.widget.EditText) bindings[1];
        this.counterText = (android.widget.TextView) bindings[2];
        this.submitButton = (android.widget.Button) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view, so code holding only the view can get the
        // binding back.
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
        // Reports pending work while the bit is set. That holds from construction until the first
        // executeBindings.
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
