/*
 * Keeps final references to the eight views of a main page, assigned once by a subclass
 * constructor. The views are a root layout, an image, a linear layout, a recycler, a refresh
 * layout, a tab layout and two text views. Dirty flags and layout mapping belong to the subclass.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BaseMainBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    /**
     * Parameters must come in this order. MainPageBinding takes each from a different slot of its
     * mapped array, so a swapped slot puts the wrong view into a field.
     */
    public BaseMainBinding(Object bindingComponent, View root, int localFieldCount,
                              RelativeLayout rootLayout, ImageView imageView, LinearLayout linearLayout, RecyclerView
                                      recyclerView, SwipeRefreshLayout refreshLayout, TabLayout tabLayout, TextView
                                      titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
