/*
 * Base binding for a tabbed screen: it holds a logo image, a radio group with three tab buttons,
 * the container and title around them, and a pager for the content. A subclass looks up these
 * eight views and passes them to the constructor, which stores each as a final field once the base
 * class is built. Nothing here binds data.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import top.syvivo.common.view.ConstraintDrawableRadioButton;
import top.syvivo.common.view.MyViewPager;

public abstract class MainTabsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final RadioGroup tabGroup;
    @NonNull
    public final ConstraintDrawableRadioButton tabFirst;
    @NonNull
    public final ConstraintDrawableRadioButton tabSecond;
    @NonNull
    public final ConstraintDrawableRadioButton tabThird;
    @NonNull
    public final RelativeLayout tabContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final MyViewPager contentPager;

    /**
     * Arguments are matched by position, so a caller must pass the views in this exact order.
     * tabFirst, tabSecond and tabThird share a type, so passing them swapped still compiles.
     */
    public MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView logoImage, RadioGroup tabGroup, ConstraintDrawableRadioButton tabFirst,
        ConstraintDrawableRadioButton tabSecond, ConstraintDrawableRadioButton tabThird,
        RelativeLayout tabContainer, TextView titleText, MyViewPager contentPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.tabGroup = tabGroup;
        this.tabFirst = tabFirst;
        this.tabSecond = tabSecond;
        this.tabThird = tabThird;
        this.tabContainer = tabContainer;
        this.titleText = titleText;
        this.contentPager = contentPager;
    }

}
