/*
 * Base binding for a layout with no named child views; the constructor only passes its arguments
 * on to the base class.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SingleLayoutBinding extends ViewDataBinding {

    public SingleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
