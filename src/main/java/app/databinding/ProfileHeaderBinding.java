/*
 * Gives typed access to a profile header: its container layout, Fresco's SimpleDraweeView for the
 * avatar, and four text views. A subclass supplies the resolved views, and the constructor stores
 * them in final fields once ViewDataBinding has been initialised.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ProfileHeaderBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final SimpleDraweeView avatarImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView bioText;
    @NonNull
    public final TextView statsText;
    @NonNull
    public final TextView badgeText;

    /**
     * Arguments bind by position, so a subclass must pass the views in this exact order. The four
     * TextView parameters share one type, so swapping two of them would still compile.
     */
    public ProfileHeaderBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout headerContainer
            , SimpleDraweeView avatarImage
            , TextView nameText
            , TextView bioText
            , TextView statsText
            , TextView badgeText
            ) {
        super(bindingComponent, root, localFieldCount);
        this.headerContainer = headerContainer;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.bioText = bioText;
        this.statsText = statsText;
        this.badgeText = badgeText;
    }

}
