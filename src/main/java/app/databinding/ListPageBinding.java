/*
 * Binds a list page whose footer text follows an observable keyword and which includes two child
 * layout bindings. setKeyword() registers the observable and marks bit 0x4. Later set() calls on
 * that field arrive through onFieldChange() and mark the bit again. executeBindings() copies the
 * keyword into footerView when needed and then runs both children. hasPendingBindings() and
 * invalidateAll() also consult or reset those children.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import top.syvivo.common.view.ConstraintDrawableTextView;
import top.syvivo.findhouse.R;

import android.databinding.ObservableField;
import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;

/**
 * Dirty bits: 0x1 retryLayout, 0x2 locatingLayout, 0x4 keyword, 0x8 full rebind. executeBindings() updates the
 * footer only on 0x4 or 0x8.
 */
public class ListPageBinding extends BaseListPageBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Guarded by synchronized(this) outside the constructor; executeBindings() takes and zeroes it
     * in one step.
     */
    public long mDirtyFlags;

    public ListPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 the root, 1 the footer, 2–3 the included layouts, and 4–6 the id-mapped
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ListPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: 0 retryLayout, 1 locatingLayout, 2 keyword, matching the cases in
        // onFieldChange(). Indices 2 and 3 must agree with the include entries in the static block.
        super(bindingComponent, root, 3, (CategoryRowBinding) bindings[3],
                (CardBaseBinding) bindings[2],
                (RecyclerView) bindings[6],
                (ConstraintDrawableTextView) bindings[4],
                (SwipeRefreshLayout) bindings[5],
                (ConstraintDrawableTextView) bindings[1]);
        // All bits stay set until invalidateAll() below replaces them with 0x8.
        this.mDirtyFlags = -1L;
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // footerView has no id entry; its text is filled from keyword in executeBindings().
        this.footerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = new IncludedLayouts(7);
        // Both layouts are included inside the root view in slot 0. Names, slots and layout ids
        // line up by position, so layout_retry_locating lands in slot 2 and layout_retry in slot
        // 3.
        sIncludes.setIncludes(0,
                new String[]{"layout_retry_locating", "layout_retry"},
                new int[]{2, 3},
                new int[]{R.layout.layout_retry_locating, R.layout.layout_retry});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }

    @Override
    public void setKeyword(@Nullable ObservableField<String> keyword) {
        // Local field id 2 is the id that onFieldChange() dispatches to onChangeKeyword.
        updateRegistration(2, keyword);
        // After this registration, set() on the field reaches onChangeKeyword(), and passing null
        // drops the observer of any earlier field.
        this.keyword = keyword;
        synchronized(this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        // Only schedules the pass; the footer text changes when executeBindings() runs.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result makes ViewDataBinding schedule a rebind; ids above 2 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeRetryLayout((CardBaseBinding) object, fieldId);
            case 1 :
                return onChangeLocatingLayout((CategoryRowBinding) object, fieldId);
            case 2 :
                // This cast is unchecked; slot 2 only ever holds what setKeyword() registered.
                return onChangeKeyword((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeRetryLayout(CardBaseBinding retryLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLocatingLayout(CategoryRowBinding locatingLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeKeyword(ObservableField<String> keyword, int fieldId) {
        // As with the two layouts above, only fieldId 0, a change of the whole value, is counted.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Taken and cleared under the lock, so a keyword change during this pass is kept for
            // the next one.
            this.mDirtyFlags = 0;
        }
        ObservableField<String> keyword = this.keyword;
        String keywordGet = null;

        // For example, with the keyword holding "abc" and flags 0x4, 0x4 & 0xc is non-zero and the
        // footer shows "abc". Flags of 0x1 from a child alone skip the footer. A null keyword sets
        // the footer text to null.
        if ((dirtyFlags & 0xcL) != 0) {
            if (keyword != null) {
                keywordGet = keyword.get();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.footerView, keywordGet);
        }
        // Runs on every pass whatever bits were set, so the children apply their own pending
        // changes here.
        ViewDataBinding.executeBindingsOn(this.retryLayout);
        ViewDataBinding.executeBindingsOn(this.locatingLayout);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending if this binding or either child has work.
        if (retryLayout.hasPendingBindings()) {
            return true;
        }
        if (locatingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8 and calls invalidateAll() on both included bindings, so the next
                // executeBindings() rebinds everything.
                mDirtyFlags = 0x8L;
        }
        retryLayout.invalidateAll();
        locatingLayout.invalidateAll();
        // Schedules the pass that will see 0x8 and rewrite the footer.
        super.requestRebind();
    }
}
