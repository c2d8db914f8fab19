package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Base for the detail info block: a list of rows, an expand button with its hint, and the
 * introduction text whose parent is shown once expanded.
 */
public abstract class DetailInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.support.v7.widget.RecyclerView infoList;
    @NonNull
    public final android.view.View expandButton;
    @NonNull
    public final android.view.View expandHint;
    @NonNull
    public final android.view.View infoContainer;

    protected DetailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.RecyclerView infoList
        , android.view.View expandButton
        , android.view.View expandHint
        , android.view.View infoContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoList = infoList;
        this.expandButton = expandButton;
        this.expandHint = expandHint;
        this.infoContainer = infoContainer;
    }

    public abstract void setIntroduction(@android.support.annotation.Nullable String introduction);
}
