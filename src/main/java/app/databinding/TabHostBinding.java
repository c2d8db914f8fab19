/*
 * Gives typed access to a tab host: a title, a CardView, a tab strip, the RadioGroup of tabs and
 * the ViewPager holding the pages. A subclass passes in the resolved views, and the constructor
 * stores them in final fields once ViewDataBinding has the root and the observed-field count.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

public abstract class TabHostBinding extends ViewDataBinding {

    @NonNull
    public final TextView tabTitle;
    @NonNull
    public final CardView tabCard;
    @NonNull
    public final LinearLayout tabStrip;
    @NonNull
    public final RadioGroup tabGroup;
    @NonNull
    public final ViewPager tabPager;

    public TabHostBinding(Object bindingComponent, View root, int localFieldCount
            , TextView tabTitle
            , CardView tabCard
            , LinearLayout tabStrip
            , RadioGroup tabGroup
            , ViewPager tabPager
            ) {
        super(bindingComponent, root, localFieldCount);
        this.tabTitle = tabTitle;
        this.tabCard = tabCard;
        this.tabStrip = tabStrip;
        this.tabGroup = tabGroup;
        this.tabPager = tabPager;
    }

}
