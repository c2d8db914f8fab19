/*
 * Concrete binding for a LinearLayout form with four select inputs and a title, and no data
 * variables. mapBindings fills a six-slot array from the id table. The second constructor passes
 * five slots to SelectInputFormBinding, keeps slot 0 as the root and calls invalidateAll. The
 * dirty flags are the only state, and executeBindings only resets them.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import app.R;

public class SelectInputFormContentBinding extends SelectInputFormBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The four select-input ids take slots 1 to 4 in order, and title_view takes slot 5.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.first_select_input, 1);
        sViewsWithIds.put(R.id.second_select_input, 2);
        sViewsWithIds.put(R.id.third_select_input, 3);
        sViewsWithIds.put(R.id.fourth_select_input, 4);
        sViewsWithIds.put(R.id.title_view, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public long mDirtyFlags = -1L;
    public SelectInputFormContentBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root and the five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public SelectInputFormContentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's four select-input parameters take slots 4, 1, 2 and 3. As a result,
        // firstSelectInput is the view with id fourth_select_input and secondSelectInput the one
        // with first_select_input.
        super(bindingComponent, root, 0
            , (top.syvivo.common.view.SelectInputView) bindings[4]
            , (top.syvivo.common.view.SelectInputView) bindings[1]
            , (top.syvivo.common.view.SelectInputView) bindings[2]
            , (top.syvivo.common.view.SelectInputView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, so hasPendingBindings is true until the
        // first executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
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
