package app.databinding;

import databinding.core.ValueListener;
import databinding.core.adapters.BindingAdapters;
import top.syvivo.common.util.DataBindingUtils;

/**
 * Copies seventhEditText's text into binding.values under "useRate", converted to a number object.
 * executeBindings turns it back into text.
 */
public class UseRateUpdater implements ValueListener {
    public final OfficeDetailBindingImpl binding;

    public UseRateUpdater(OfficeDetailBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void update() {
        String newStr = BindingAdapters.getText(binding.seventhEditText);
        Object newValue = DataBindingUtils.convertStringToNumberObject(newStr);
        OfficeDetailBindingImpl.putUseRate(binding.values, "useRate",
            DataBindingUtils.convertStringToNumberObject(newStr));
    }
}
