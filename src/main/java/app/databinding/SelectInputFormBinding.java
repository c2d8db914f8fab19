/*
 * Abstract base keeping four SelectInputView fields and a title TextView that a subclass passes
 * in; it applies no data itself.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class SelectInputFormBinding extends ViewDataBinding {
    // views
    @NonNull
    public final top.syvivo.common.view.SelectInputView firstSelectInput;
    @NonNull
    public final top.syvivo.common.view.SelectInputView secondSelectInput;
    @NonNull
    public final top.syvivo.common.view.SelectInputView thirdSelectInput;
    @NonNull
    public final top.syvivo.common.view.SelectInputView fourthSelectInput;
    @NonNull
    public final android.widget.TextView titleView;

    /**
     * Builds ViewDataBinding with the component, root and watched-field count, then stores the
     * four select inputs and the title in parameter order. SelectInputFormContentBinding supplies
     * them from its slots 4, 1, 2, 3 and 5.
     */
    public SelectInputFormBinding(Object bindingComponent, View root, int localFieldCount
        , top.syvivo.common.view.SelectInputView firstSelectInput
        , top.syvivo.common.view.SelectInputView secondSelectInput
        , top.syvivo.common.view.SelectInputView thirdSelectInput
        , top.syvivo.common.view.SelectInputView fourthSelectInput
        , android.widget.TextView titleView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstSelectInput = firstSelectInput;
        this.secondSelectInput = secondSelectInput;
        this.thirdSelectInput = thirdSelectInput;
        this.fourthSelectInput = fourthSelectInput;
        this.titleView = titleView;
    }


}
