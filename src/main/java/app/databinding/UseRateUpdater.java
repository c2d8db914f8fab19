package app.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import top.syvivo.common.util.DataBindingUtils;

/**
 * Copies seventhEditText's text into binding.mValues under "useRate", converted to a number object.
 * executeBindings turns it back into text.
 */
public class UseRateUpdater implements InverseBindingListener {
    public final OfficeDetailBindingImpl binding;

    public UseRateUpdater(OfficeDetailBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        String newStr = TextViewBindingAdapter.getTextString(binding.seventhEditText);
        OfficeDetailBindingImpl.putUseRate(binding.mValues, "useRate",
            DataBindingUtils.convertStringToNumberObject(newStr));
    }
}
