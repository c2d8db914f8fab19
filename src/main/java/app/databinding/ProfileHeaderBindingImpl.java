/*
 * Builds a ProfileHeaderBinding whose root view doubles as headerContainer, so it declares no
 * separate root field. The 6-slot array from mapBindings puts the root at slot 0 and the five
 * id-mapped views at slots 1 to 5, and the constructor casts these into the base fields.
 * dirtyFlags, guarded by the object lock, records whether a binding pass is pending, and a pass
 * only clears it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ProfileHeaderBindingImpl extends ProfileHeaderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1L;

    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(2131231028, 1);
        sViewsWithIds.put(2131231106, 2);
        sViewsWithIds.put(2131231095, 3);
        sViewsWithIds.put(2131231111, 4);
        sViewsWithIds.put(2131231094, 5);
    }

    public ProfileHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 becomes nameText and slot 2 becomes statsText, because each slot follows the id
        // map, not parameter order.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        // headerContainer is slot 0, the root, so this clears the root's plain tag before
        // setRootTag attaches the binding to it.
        this.headerContainer.setTag(null);
        setRootTag(root);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
