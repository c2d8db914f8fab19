/*
 * Gives typed access to two text inputs and two text views of a layout. A subclass finds them and
 * passes them in, and the constructor stores them after initialising ViewDataBinding.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class EditFieldsBinding extends ViewDataBinding {

    @NonNull
    public final EditText primaryField;
    @NonNull
    public final EditText secondaryField;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView captionText;

    /**
     * The fields keep whatever references arrive, and nothing here checks them against the
     * non-null annotations.
     */
    public EditFieldsBinding(Object bindingComponent, View root, int localFieldCount
            , EditText primaryField
            , EditText secondaryField
            , TextView labelText
            , TextView captionText
            ) {
        super(bindingComponent, root, localFieldCount);
        this.primaryField = primaryField;
        this.secondaryField = secondaryField;
        this.labelText = labelText;
        this.captionText = captionText;
    }

}
