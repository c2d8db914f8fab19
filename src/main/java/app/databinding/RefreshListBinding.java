/*
 * Gives typed access to a sortable, refreshable list: an icon, a RadioGroup with ascending and
 * descending RadioButtons, the RecyclerView and the support library's SwipeRefreshLayout. A
 * subclass resolves the views and passes them in. The constructor stores them in final fields
 * after ViewDataBinding takes the root and the observed-field count.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public abstract class RefreshListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RadioGroup sortGroup;
    @NonNull
    public final RadioButton sortAscButton;
    @NonNull
    public final RadioButton sortDescButton;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * The two RadioButton parameters share a type and bind by position, so their order decides
     * which field gets which button.
     */
    public RefreshListBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView iconView
            , RadioGroup sortGroup
            , RadioButton sortAscButton
            , RadioButton sortDescButton
            , RecyclerView listView
            , SwipeRefreshLayout refreshLayout
            ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.sortGroup = sortGroup;
        this.sortAscButton = sortAscButton;
        this.sortDescButton = sortDescButton;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

}
