/*
 * Gives typed access to a radio menu: a FitSystemWindowFrameLayout content frame, the RadioGroup
 * and three ConstraintDrawableRadioButton options. A subclass resolves them from the inflated
 * tree. The constructor stores each one once, after ViewDataBinding has received the root and the
 * observed-field count.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioGroup;

import top.syvivo.common.view.ConstraintDrawableRadioButton;
import top.syvivo.common.view.FitSystemWindowFrameLayout;

public abstract class RadioMenuBinding extends ViewDataBinding {

    @NonNull
    public final FitSystemWindowFrameLayout contentFrame;
    @NonNull
    public final RadioGroup filterGroup;
    @NonNull
    public final ConstraintDrawableRadioButton firstOption;
    @NonNull
    public final ConstraintDrawableRadioButton secondOption;
    @NonNull
    public final ConstraintDrawableRadioButton thirdOption;

    /**
     * Parameters bind by position, and the three options share a type, so passing them out of
     * order would compile and silently swap the fields.
     */
    public RadioMenuBinding(Object bindingComponent, View root, int localFieldCount
            , FitSystemWindowFrameLayout contentFrame
            , RadioGroup filterGroup
            , ConstraintDrawableRadioButton firstOption
            , ConstraintDrawableRadioButton secondOption
            , ConstraintDrawableRadioButton thirdOption
            ) {
        super(bindingComponent, root, localFieldCount);
        this.contentFrame = contentFrame;
        this.filterGroup = filterGroup;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }

}
