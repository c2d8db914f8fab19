package app.databinding;

import databinding.core.ValueListener;
import databinding.core.adapters.BindingAdapters;
import top.syvivo.common.util.DataBindingUtils;

/**
 * Copies fifthEditText's text into binding.values, converted to a number object, under the key
 * that executeBindings reads back.
 */
public class HouseNumberUpdater implements ValueListener {
    public final OfficeDetailBindingImpl binding;

    public HouseNumberUpdater(OfficeDetailBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void update() {
        String newStr = BindingAdapters.getText(binding.fifthEditText);
        Object newValue = DataBindingUtils.convertStringToNumberObject(newStr);
        // The key spelling "hourseNumber" must match the read in
        // OfficeDetailBindingImpl.executeBindings.
        OfficeDetailBindingImpl.putHourseNumber(binding.values, "hourseNumber",
            DataBindingUtils.convertStringToNumberObject(newStr));
    }
}
