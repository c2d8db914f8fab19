/*
 * Holds final references to eight header views: two images, two relative layouts, three text views
 * and a divider. A subclass constructor maps the inflated views and passes them in, together with
 * the number of observable local fields it tracks, which goes straight to ViewDataBinding.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BaseHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final RelativeLayout leftLayout;
    @NonNull
    public final RelativeLayout rightLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final View dividerView;

    public BaseHeaderBinding(Object bindingComponent, View root, int localFieldCount,
                                ImageView imageView, ImageView arrowView, RelativeLayout leftLayout, RelativeLayout
                                        rightLayout, TextView titleView, TextView subtitleView, TextView actionView, View
                                        dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.arrowView = arrowView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.dividerView = dividerView;
    }
}
