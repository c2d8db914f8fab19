/*
 * Abstract binding for an office-building detail screen. It holds final references to buttons,
 * images, an image list, a cover image, text and tag views, and a nested DetailInfoBinding, plus a
 * mutable details object. The constructor stores each reference as given and registers the nested
 * binding with setContainedBinding. Subclasses implement setDetails, which is the intended way to
 * supply the data their executeBindings reads.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import top.syvivo.common.view.ConstraintDrawableTextView;
import top.syvivo.findhouse.bean.OfficeBuildingDetails;

public abstract class OfficeDetailBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final DetailInfoBinding detailInfo;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ConstraintDrawableTextView firstTag;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final TextView floorText;

  @NonNull
  public final TextView orientationText;

  @NonNull
  public final TextView decorationText;

  @NonNull
  public final ConstraintDrawableTextView secondTag;

  @NonNull
  public final ConstraintDrawableTextView thirdTag;

  /**
   * Read by the subclass's executeBindings. Assigning it directly instead of through setDetails
   * leaves the subclass's dirty bits unchanged, so no rebind follows.
   */
  public OfficeBuildingDetails details;

  public OfficeDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button leftButton, Button rightButton, DetailInfoBinding detailInfo, ImageView firstImage,
      ImageView secondImage, RecyclerView imageList, SimpleDraweeView coverImage, TextView titleText,
      TextView subtitleText, TextView addressText, TextView priceText,
      ConstraintDrawableTextView firstTag, TextView areaText, TextView floorText,
      TextView orientationText, TextView decorationText, ConstraintDrawableTextView secondTag,
      ConstraintDrawableTextView thirdTag) {
    // The field count goes to ViewDataBinding unchanged. The subclass passes 1, reserving one
    // observed field for the nested binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.detailInfo = detailInfo;
    // The nested binding is linked immediately after it is stored, before the remaining view
    // fields are assigned.
    setContainedBinding(this.detailInfo);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.imageList = imageList;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.addressText = addressText;
    this.priceText = priceText;
    this.firstTag = firstTag;
    this.areaText = areaText;
    this.floorText = floorText;
    this.orientationText = orientationText;
    this.decorationText = decorationText;
    this.secondTag = secondTag;
    this.thirdTag = thirdTag;
  }

  /**
   * Accepts null. The subclass then writes null or fallback text to its views instead of failing.
   */
  public abstract void setDetails(@Nullable OfficeBuildingDetails details);
}
