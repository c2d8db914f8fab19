/*
 * Binds the detail info block: mapBindings collects the root and four id-mapped views, and the
 * private constructor passes those up to DetailInfoBinding. The one variable, introduction, is
 * written as text into the view held in infoContainer. setIntroduction raises bit 0x1 and
 * invalidateAll raises 0x2. executeBindings takes and clears both bits under lock, then sets the
 * text if either was set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.syvivo.R;

/**
 * Binding for the detail info block. Its one variable, the introduction, is bound to the text of
 * infoContainer. Dirty bits: 0x1 introduction set, 0x2 full rebind.
 */
public class DetailInfoBindingImpl extends DetailInfoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.info_list, 1);
        sViewsWithIds.put(R.id.expand_hint, 2);
        sViewsWithIds.put(R.id.expand_button, 3);
        sViewsWithIds.put(R.id.info_container, 4);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    // variables
    @Nullable
    public String mIntroduction;

    public long mDirtyFlags = -1L;

    public DetailInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 and the id-mapped views after it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DetailInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is expand_button and slot 2 is expand_hint, so the two are passed in reverse slot
        // order to fit the superclass parameters.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (View) bindings[3]
            , (View) bindings[2]
            , (View) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public void setIntroduction(@Nullable String introduction) {
        this.mIntroduction = introduction;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll. The field is assigned before the bit,
            // so the next pass reads the new value.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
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
        String introduction = mIntroduction;

        // 0x3 covers both bits. For example, right after construction the flags are 0x2, 0x2 & 0x3
        // is 2, and the text is set to the still-null introduction.
        if ((dirtyFlags & 0x3L) != 0) {
            // info_container must be a TextView in the layout: the field is typed as a plain View,
            // and this cast throws otherwise.
            TextViewBindingAdapter.setText((TextView) this.infoContainer, introduction);
        }
    }
}
