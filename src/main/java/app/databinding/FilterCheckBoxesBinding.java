/*
 * Abstract data-binding holder for a layout with five check boxes: four ConstraintDrawableCheckBox
 * views and one plain CheckBox. The constructor passes the binding component, root and local field
 * count to ViewDataBinding, then stores each view in its final field.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import top.syvivo.common.view.ConstraintDrawableCheckBox;

public abstract class FilterCheckBoxesBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CheckBox fifthCheckBox;
    @NonNull
    public final ConstraintDrawableCheckBox firstCheckBox;
    @NonNull
    public final ConstraintDrawableCheckBox fourthCheckBox;
    @NonNull
    public final ConstraintDrawableCheckBox secondCheckBox;
    @NonNull
    public final ConstraintDrawableCheckBox thirdCheckBox;

    /**
     * The views arrive in first-to-fifth order. A subclass must cast its mapped views to match,
     * and the fifth is typed only as a plain CheckBox.
     */
    public FilterCheckBoxesBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintDrawableCheckBox firstCheckBox
            , ConstraintDrawableCheckBox secondCheckBox
            , ConstraintDrawableCheckBox thirdCheckBox
            , ConstraintDrawableCheckBox fourthCheckBox
            , CheckBox fifthCheckBox) {
        super(bindingComponent, root, localFieldCount);
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.fourthCheckBox = fourthCheckBox;
        this.fifthCheckBox = fifthCheckBox;
    }
}
