/*
 * Abstract binding that keeps a confirm button and two text inputs as final references. All setup
 * is delegated to ViewDataBinding.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public abstract class EditFormBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final EditText phoneEdit;

  /**
   * The three views are stored in the order given. The subclass's casts therefore decide which
   * slot becomes inputEdit and which becomes phoneEdit.
   */
  public EditFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, EditText inputEdit, EditText phoneEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.inputEdit = inputEdit;
    this.phoneEdit = phoneEdit;
  }
}
