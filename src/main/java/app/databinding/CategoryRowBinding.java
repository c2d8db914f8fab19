/*
 * Exposes a row's header and body panels as non-null final fields. A subclass constructor fills
 * them once, after ViewDataBinding has been initialised with the given root and observed-field
 * count.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class CategoryRowBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout headerPanel;
    @NonNull
    public final LinearLayout bodyPanel;

    public CategoryRowBinding(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout headerPanel
            , LinearLayout bodyPanel
            ) {
        super(bindingComponent, root, localFieldCount);
        this.headerPanel = headerPanel;
        this.bodyPanel = bodyPanel;
    }

}
