/*
 * Abstract base keeping four TextView references that a subclass looks up and passes in
 * first-to-fourth order.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class FourTextBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView firstTextView;
    @NonNull
    public final android.widget.TextView secondTextView;
    @NonNull
    public final android.widget.TextView thirdTextView;
    @NonNull
    public final android.widget.TextView fourthTextView;

    /**
     * Builds ViewDataBinding with the component, root and number of watched fields (0 in
     * FourTextContentBinding), then assigns the four text views in parameter order.
     */
    public FourTextBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView firstTextView
        , android.widget.TextView secondTextView
        , android.widget.TextView thirdTextView
        , android.widget.TextView fourthTextView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }


}
