/*
 * Gives typed access to a card's thumbnail image, left and right panels and title text. A subclass
 * passes them in already resolved, and they are stored once in final fields after ViewDataBinding
 * is initialised.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ThumbnailCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final RelativeLayout leftPanel;
    @NonNull
    public final RelativeLayout rightPanel;
    @NonNull
    public final TextView titleText;

    /**
     * The two RelativeLayout parameters bind by position, so their order decides which one becomes
     * leftPanel.
     */
    public ThumbnailCardBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView thumbnail
            , RelativeLayout leftPanel
            , RelativeLayout rightPanel
            , TextView titleText
            ) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
    }

}
