/*
 * Gives typed access to the six views of a list screen: an action button, a menu icon, two column
 * layouts, the RecyclerView and an empty-state text view. A subclass resolves them from the
 * inflated tree and hands them to the constructor. The constructor stores them once, after
 * ViewDataBinding has taken the root and the observed-field count.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ListScreenBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final LinearLayout leftColumn;
    @NonNull
    public final LinearLayout rightColumn;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView emptyText;

    public ListScreenBinding(Object bindingComponent, View root, int localFieldCount
            , Button actionButton
            , ImageView menuIcon
            , LinearLayout leftColumn
            , LinearLayout rightColumn
            , RecyclerView itemList
            , TextView emptyText
            ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.menuIcon = menuIcon;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.itemList = itemList;
        this.emptyText = emptyText;
    }

}
