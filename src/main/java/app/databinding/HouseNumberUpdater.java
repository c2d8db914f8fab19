package app.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import top.syvivo.common.util.DataBindingUtils;

/**
 * Copies fifthEditText's text into binding.mValues, converted to a number object, under the key
 * that executeBindings reads back.
 */
public class HouseNumberUpdater implements InverseBindingListener {
    public final OfficeDetailBindingImpl binding;

    public HouseNumberUpdater(OfficeDetailBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        String newStr = TextViewBindingAdapter.getTextString(binding.fifthEditText);
        // The key spelling "hourseNumber" must match the read in
        // OfficeDetailBindingImpl.executeBindings.
        OfficeDetailBindingImpl.putHouseNumber(binding.mValues, "hourseNumber",
            DataBindingUtils.convertStringToNumberObject(newStr));
    }
}
