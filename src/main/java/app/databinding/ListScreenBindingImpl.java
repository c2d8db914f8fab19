/*
 * Resolves the six ListScreenBinding views plus the root layout from an inflated hierarchy, and
 * keeps a pending-binding flag. Construction runs mapBindings over a 7-slot array keyed by the
 * static id map and casts each slot to its field type. It then tags the root with this binding and
 * marks everything dirty so that a pass is scheduled. invalidateAll, hasPendingBindings and
 * executeBindings coordinate only through dirtyFlags, under the object lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListScreenBindingImpl extends ListScreenBinding {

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
        // Example: the id mapped to 1 is collected into slot 1, which the constructor passes as
        // rightColumn, while slot 6 becomes leftColumn. Column order therefore follows the map,
        // not the slot order.
        sViewsWithIds.put(2131230936, 1);
        sViewsWithIds.put(2131230912, 2);
        sViewsWithIds.put(2131231129, 3);
        sViewsWithIds.put(2131230775, 4);
        sViewsWithIds.put(2131230997, 5);
        sViewsWithIds.put(2131230935, 6);
    }

    public ListScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[3]
            );
        // Slot 0 is the root view itself, kept in its own field because the base class has no
        // parameter for it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
