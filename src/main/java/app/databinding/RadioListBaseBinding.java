/*
 * Abstract binding that keeps a radio group, two radio buttons and two RecyclerViews as final
 * references. Construction is forwarded to ViewDataBinding.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public abstract class RadioListBaseBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup filterGroup;

  @NonNull
  public final RadioButton firstOption;

  @NonNull
  public final RadioButton secondOption;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  /**
   * The five views are stored exactly as passed. The subclass's casts decide which slot fills each
   * field.
   */
  public RadioListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup filterGroup, RadioButton firstOption, RadioButton secondOption,
      RecyclerView firstList, RecyclerView secondList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterGroup = filterGroup;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.firstList = firstList;
    this.secondList = secondList;
  }
}
