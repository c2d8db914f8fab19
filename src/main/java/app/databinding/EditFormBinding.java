/*
 * Binds an edit-form layout whose only work is a single marking pass over three text views. The
 * two-argument constructor has mapBindings fill a seven-slot view array. The three-argument
 * constructor casts the slots into the base fields and its own, clears tags, then calls
 * invalidateAll to raise bit 0x1 and request a rebind. executeBindings later takes and clears the
 * bits under the object lock. If 0x1 was set, it passes each text view to
 * DataBindingUtils.addRequestMarker.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.syvivo.common.util.DataBindingUtils;

public class EditFormBinding extends EditFormBaseBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Pins three view ids to fixed slots 4 to 6 of the seven-slot array. Slots 0 to 3 are the
        // root and the three text views, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 4);
        sViewsWithIds.put(R.id.form_layout, 5);
        sViewsWithIds.put(R.id.confirm_button, 6);
    }
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView hintText;

    /**
     * Only bit 0x1 is used, and only invalidateAll sets it. The initial -1 is replaced with 0x1
     * before the constructor returns.
     */
    public long mDirtyFlags = -1L;

    public EditFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 6 becomes confirmButton, slot 5 inputEdit and slot 4 phoneEdit. The field count of zero
     * means no data object is observed.
     */
    public EditFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (EditText) bindings[5]
            , (EditText) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.hintText = (TextView) bindings[3];
        this.hintText.setTag(null);

        // setRootTag runs on the root before invalidateAll, so the first rebind request comes from
        // a fully built binding.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, since 0x1 is the only bit this class defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings clears the flags, and true
            // again after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no id matches and every change is reported as
        // unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock. A concurrent invalidateAll either lands
        // before the copy or leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only on the pass after construction or after an invalidateAll. The value 1 is
        // passed unchanged for each of the three views.
        if ((dirtyFlags & 0x1L) != 0) {
            DataBindingUtils.addRequestMarker(this.titleText, 1);
            DataBindingUtils.addRequestMarker(this.subtitleText, 1);
            DataBindingUtils.addRequestMarker(this.hintText, 1);
        }
    }
}
