/*
 * Gives typed access to a search bar: a ConstraintDrawableEditText input, search and clear icons,
 * and hint and result text views. A subclass passes in the resolved views, and the constructor
 * stores them once after ViewDataBinding has been initialised.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import top.syvivo.common.view.ConstraintDrawableEditText;

public abstract class SearchBarBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintDrawableEditText searchInput;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView resultText;

    /**
     * The two ImageView and two TextView parameters bind by position, so swapping either pair
     * would compile and misassign the fields.
     */
    public SearchBarBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintDrawableEditText searchInput
            , ImageView searchIcon
            , ImageView clearIcon
            , TextView hintText
            , TextView resultText
            ) {
        super(bindingComponent, root, localFieldCount);
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.clearIcon = clearIcon;
        this.hintText = hintText;
        this.resultText = resultText;
    }

}
