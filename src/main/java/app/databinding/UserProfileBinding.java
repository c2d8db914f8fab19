/*
 * Shows a UserInfo's authentication state and phone number on a profile layout. setUser stores the
 * user and raises bit 0x1, and invalidateAll, also run at construction, raises 0x2; each requests
 * a rebind. executeBindings snapshots and clears the bits. When either bit is set, it reads both
 * strings, substitutes the phone_number_empty resource for a null phone, and writes the two texts.
 * No field is observed, so nothing else triggers a pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import top.syvivo.common.view.ConstraintDrawableTextView;
import top.syvivo.mine.bean.UserInfo;

public class UserProfileBinding extends UserProfileBaseBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids pin slots 3 to 8. Slots 0 to 2 are the root, the phone text and the
        // authentication-state text, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_image, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.name_tag, 5);
        sViewsWithIds.put(R.id.vip_tag, 6);
        sViewsWithIds.put(R.id.menu_layout, 7);
        sViewsWithIds.put(R.id.settings_layout, 8);
    }
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView authStateText;

    /**
     * Bit 0x1 means a new user was set, and 0x2 means everything was invalidated. The initial -1
     * lasts only until invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;

    public UserProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public UserProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 becomes settingsLayout and slot 7 menuLayout, following the superclass parameter
        // order rather than slot order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[7]
            , (SimpleDraweeView) bindings[4]
            , (ConstraintDrawableTextView) bindings[5]
            , (TextView) bindings[1]
            , (ConstraintDrawableTextView) bindings[6]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.authStateText = (TextView) bindings[2];
        this.authStateText.setTag(null);
        // phoneText is set by the superclass, so its tag is cleared only after the super call
        // returns.
        this.phoneText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops a pending 0x1. Either bit selects the same full update, so
                // nothing is lost.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setUser(@Nullable UserInfo user) {
        // Stored before 0x1 is raised, so the next pass reads this user. Null is accepted.
        this.user = user;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock. Bits raised afterwards wait for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null user leaves both strings null. The authentication text is then set to null, and
        // the phone falls back to the empty-number resource.
        UserInfo user = this.user;
        String authenticationState = null;
        String userPhoneNoString = null;
        boolean userPhoneNoStringIsNull = false;
        String userPhoneTextInterfaceGetStringPhone = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (user != null) {
                    // read user.phoneNoString
                    userPhoneNoString = user.getPhoneNoString();
                    // read user.authenticationState
                    authenticationState = user.getAuthenticationState();
                }

                // read user.phoneNoString == null
                userPhoneNoStringIsNull = (userPhoneNoString) == (null);
            // Bits 0x8 and 0x4 mark, on the local copy only, whether the phone was null.
            if((dirtyFlags & 0x3L) != 0) {
                if(userPhoneNoStringIsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // Only a null phone uses the resource string; an empty phone string is shown as is. The
        // string is looked up through phoneText's Resources on each such pass.
        if ((dirtyFlags & 0x3L) != 0) {

                // read user.phoneNoString == null ? @string/phone_number_empty : user.phoneNoString
                userPhoneTextInterfaceGetStringPhone = userPhoneNoStringIsNull ?
                    phoneText.getResources().getString(R.string.phone_number_empty)
                    : userPhoneNoString;
        }

        // Both texts are written together on any pass carrying 0x1 or 0x2.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.authStateText, authenticationState);
            TextViewBindingAdapter.setText(this.phoneText, userPhoneTextInterfaceGetStringPhone);
        }
    }
}
