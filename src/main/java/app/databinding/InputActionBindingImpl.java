/*
 * Binds a four-slot layout. mapBindings fills an array of views; the constructor hands the Button
 * and EditText to the base class and keeps the root and the label itself. Construction ends with
 * invalidateAll, which sets flag 0x1 and schedules executeBindings. The only work executeBindings
 * does is an addRequestMarker call on actionLabel.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;

public class InputActionBindingImpl extends InputActionBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps two view ids to slots 2 and 3. Slots 0 and 1 have no entry here, and the four slots
        // together match the count passed to mapBindings.
        sViewsWithIds.put(2131230847, 2);
        sViewsWithIds.put(2131230780, 3);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView actionLabel;

    public InputActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public InputActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionLabel = (TextView) bindings[1];
        this.actionLabel.setTag(null);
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
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so an invalidateAll that arrives during
            // the pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // Flag 0x1 is set only by invalidateAll, so the marker is applied once per full
        // invalidation, for example right after construction.
        if ((dirtyFlagsLocal & 0x1L) != 0) {

            top.syvivo.common.util.DataBindingUtils.addRequestMarker((android.widget.TextView)actionLabel, (int)(1));
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
