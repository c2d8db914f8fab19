/*
 * Abstract data-binding holder for a house-type screen. It holds a button, two nested bindings,
 * two ImageViews, a Fresco SimpleDraweeView, four TextViews and one HouseTypeDetails variable. The
 * constructor stores each view and registers both nested bindings as contained bindings.
 * Subclasses implement setHouseTypeDetails to receive the data object.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import top.syvivo.findhouse.bean.HouseTypeDetails;

public abstract class HouseTypeBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Button actionButton;
    @NonNull
    public final DetailInfoBinding headerLayout;
    @NonNull
    public final ProfileHeaderBinding tagsLayout;
    @NonNull
    public final ImageView floorPlanImage;
    @NonNull
    public final SimpleDraweeView coverImage;
    @NonNull
    public final ImageView photoImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView areaText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView layoutText;
    // variables
    public HouseTypeDetails houseTypeDetails;

    /**
     * Parameter order differs from field declaration order; for example, photoImage comes before
     * floorPlanImage. Both are ImageView, so swapping them at a call site still compiles but fills
     * the wrong field.
     */
    public HouseTypeBinding(Object bindingComponent, View root, int localFieldCount
            , Button actionButton
            , DetailInfoBinding headerLayout
            , ImageView photoImage
            , ImageView floorPlanImage
            , ProfileHeaderBinding tagsLayout
            , SimpleDraweeView coverImage
            , TextView titleText
            , TextView areaText
            , TextView priceText
            , TextView layoutText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        // Only the nested bindings, headerLayout and tagsLayout, are handed to setContainedBinding.
        // Plain views are not.
        setContainedBinding(this.headerLayout);
        this.photoImage = photoImage;
        this.floorPlanImage = floorPlanImage;
        this.tagsLayout = tagsLayout;
        setContainedBinding(this.tagsLayout);
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.areaText = areaText;
        this.priceText = priceText;
        this.layoutText = layoutText;
    }

    /**
     * The parameter is nullable, so implementations must accept null details.
     */
    public abstract void setHouseTypeDetails(@Nullable HouseTypeDetails houseTypeDetails);
}
