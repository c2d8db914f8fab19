/*
 * Abstract binding for a user profile screen. It holds final references to an avatar image, a
 * drawee avatar, two layouts, a phone text view and two tag views, plus a mutable UserInfo. The
 * constructor stores the references as given. Data enters through the abstract setUser and is read
 * back with getUser.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import top.syvivo.common.view.ConstraintDrawableTextView;
import top.syvivo.mine.bean.UserInfo;

public abstract class UserProfileBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ConstraintDrawableTextView nameTag;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final ConstraintDrawableTextView vipTag;

  /**
   * Writing this field directly skips the subclass's dirty bit. Only setUser leads to a rebind.
   */
  public UserInfo user;

  public UserProfileBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, LinearLayout settingsLayout, LinearLayout menuLayout,
      SimpleDraweeView avatar, ConstraintDrawableTextView nameTag, TextView phoneText,
      ConstraintDrawableTextView vipTag) {
    // The field count goes to ViewDataBinding unchanged. The subclass passes zero, since it
    // observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.settingsLayout = settingsLayout;
    this.menuLayout = menuLayout;
    this.avatar = avatar;
    this.nameTag = nameTag;
    this.phoneText = phoneText;
    this.vipTag = vipTag;
  }

  /**
   * Accepts null. The subclass then shows a null authentication state and falls back to a fixed
   * phone text.
   */
  public abstract void setUser(@Nullable UserInfo user);

  /**
   * Returns whatever setUser last stored, or null before the first call.
   */
  @Nullable
  public UserInfo getUser() {
    return user;
  }
}
