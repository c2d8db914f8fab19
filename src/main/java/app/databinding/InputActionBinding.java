/*
 * Base binding for a layout with an action Button and an EditText; a subclass supplies both views
 * to the constructor, which stores them as final fields once the base class is set up.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public abstract class InputActionBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final EditText inputText;

    public InputActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button actionButton, EditText inputText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.inputText = inputText;
    }

}
