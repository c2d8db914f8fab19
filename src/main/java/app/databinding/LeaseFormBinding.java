/*
 * Abstract base for a lease form that keeps a submit button, eight ConstraintDrawableCheckBox
 * fields, seven EditText fields, a GridLayout and a ConstraintDrawableTextView, all passed in by a
 * subclass. The map of values is the form's variable and is set through the abstract setValues,
 * which is annotated @Nullable, so implementations must accept null. The public mValues field sits
 * beside it but is never assigned in this class. The constructor only stores references after
 * building ViewDataBinding and applies nothing to the views itself.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.Map;

public abstract class LeaseFormBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button submitButton;
    /**
     * The eight checkboxes are passed in first-to-eighth order, right after the submit button.
     */
    @NonNull
    public final top.syvivo.common.view.ConstraintDrawableCheckBox firstCheckBox;
    @NonNull
    public final top.syvivo.common.view.ConstraintDrawableCheckBox secondCheckBox;
    @NonNull
    public final top.syvivo.common.view.ConstraintDrawableCheckBox thirdCheckBox;
    @NonNull
    public final top.syvivo.common.view.ConstraintDrawableCheckBox fourthCheckBox;
    @NonNull
    public final top.syvivo.common.view.ConstraintDrawableCheckBox fifthCheckBox;
    @NonNull
    public final top.syvivo.common.view.ConstraintDrawableCheckBox sixthCheckBox;
    @NonNull
    public final top.syvivo.common.view.ConstraintDrawableCheckBox seventhCheckBox;
    @NonNull
    public final top.syvivo.common.view.ConstraintDrawableCheckBox eighthCheckBox;
    @NonNull
    public final android.widget.EditText firstEditText;
    @NonNull
    public final android.widget.EditText secondEditText;
    @NonNull
    public final android.widget.EditText thirdEditText;
    @NonNull
    public final android.widget.EditText fourthEditText;
    @NonNull
    public final android.widget.EditText fifthEditText;
    @NonNull
    public final android.widget.EditText sixthEditText;
    @NonNull
    public final android.widget.EditText seventhEditText;
    /**
     * The GridLayout and the drawable text view are the last two constructor parameters.
     */
    @NonNull
    public final android.widget.GridLayout gridLayout;
    @NonNull
    public final top.syvivo.common.view.ConstraintDrawableTextView drawableTextView;
    // variables
    public abstract void setValues(@Nullable java.util.Map<String, Object> values);

    /**
     * Parameters arrive in field order: the button, the checkboxes first to eighth, the edit texts
     * first to seventh, then the grid and the drawable text view. Each is stored unchanged after
     * ViewDataBinding is built with the component, root and watched-field count.
     */
    public LeaseFormBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button submitButton
        , top.syvivo.common.view.ConstraintDrawableCheckBox firstCheckBox
        , top.syvivo.common.view.ConstraintDrawableCheckBox secondCheckBox
        , top.syvivo.common.view.ConstraintDrawableCheckBox thirdCheckBox
        , top.syvivo.common.view.ConstraintDrawableCheckBox fourthCheckBox
        , top.syvivo.common.view.ConstraintDrawableCheckBox fifthCheckBox
        , top.syvivo.common.view.ConstraintDrawableCheckBox sixthCheckBox
        , top.syvivo.common.view.ConstraintDrawableCheckBox seventhCheckBox
        , top.syvivo.common.view.ConstraintDrawableCheckBox eighthCheckBox
        , android.widget.EditText firstEditText
        , android.widget.EditText secondEditText
        , android.widget.EditText thirdEditText
        , android.widget.EditText fourthEditText
        , android.widget.EditText fifthEditText
        , android.widget.EditText sixthEditText
        , android.widget.EditText seventhEditText
        , android.widget.GridLayout gridLayout
        , top.syvivo.common.view.ConstraintDrawableTextView drawableTextView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.fourthCheckBox = fourthCheckBox;
        this.fifthCheckBox = fifthCheckBox;
        this.sixthCheckBox = sixthCheckBox;
        this.seventhCheckBox = seventhCheckBox;
        this.eighthCheckBox = eighthCheckBox;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.fourthEditText = fourthEditText;
        this.fifthEditText = fifthEditText;
        this.sixthEditText = sixthEditText;
        this.seventhEditText = seventhEditText;
        this.gridLayout = gridLayout;
        this.drawableTextView = drawableTextView;
    }
    /**
     * Public and never assigned in this class, so it holds null until a subclass or caller sets
     * it.
     */
    public Map<String, Object> mValues;
}
