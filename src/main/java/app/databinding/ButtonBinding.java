/*
 * Holds the one Button of a layout for data binding; a subclass passes the view in and the
 * constructor keeps it as a final field.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

public abstract class ButtonBinding extends ViewDataBinding {
    @NonNull
    public final Button button;

    public ButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

}
