/*
 * Abstract binding that keeps two buttons and a RecyclerView as final references. It passes the
 * binding component, root and observed-field count straight to ViewDataBinding.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

public abstract class ButtonListBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final RecyclerView listView;

  /**
   * Subclasses supply the three views after locating them. The references are stored exactly as
   * given, and the local field count is forwarded unchanged.
   */
  public ButtonListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.listView = listView;
  }
}
