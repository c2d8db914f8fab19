/*
 * Gives typed access to a layout's confirm button, icon and two text views. A subclass locates
 * them and passes them in, and they are stored once in final fields after the base binding is
 * initialised.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ActionButtonsBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * localFieldCount goes straight to ViewDataBinding, and the views are stored as passed, with
     * no null check.
     */
    public ActionButtonsBinding(Object bindingComponent, View root, int localFieldCount
            , Button confirmButton
            , ImageView actionIcon
            , TextView titleText
            , TextView subtitleText
            ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.actionIcon = actionIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
