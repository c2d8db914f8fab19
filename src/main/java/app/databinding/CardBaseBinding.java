/*
 * Abstract binding that keeps a RelativeLayout and a LinearLayout from a card layout as final
 * references. Construction is forwarded to ViewDataBinding.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class CardBaseBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Both layouts are stored as the subclass passes them. Which layout object ends up as left or
   * right is decided entirely by the caller's argument order.
   */
  public CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout leftLayout, LinearLayout rightLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
  }
}
