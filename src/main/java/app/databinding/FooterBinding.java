/*
 * Base for list footer bindings, holding the one clickable view that subclasses pass up from their
 * mapped slots.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Base for a list footer with one clickable view.
 */
public abstract class FooterBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so any clickable view type fits.
     */
    @NonNull
    public final android.view.View moreButton;

    protected FooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View moreButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.moreButton = moreButton;
    }
}
