package app.databinding;

import databinding.core.ValueListener;
import databinding.core.adapters.BindingAdapters;

/**
 * Copies sixthEditText's text into binding.values under "officeStyle", without conversion.
 * executeBindings reads it back as text.
 */
public class OfficeStyleUpdater implements ValueListener {
    public final OfficeDetailBindingImpl binding;

    public OfficeStyleUpdater(OfficeDetailBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void update() {
        String newStr = BindingAdapters.getText(binding.sixthEditText);
        OfficeDetailBindingImpl.putOfficeStyle(binding.values, "officeStyle", newStr);
    }
}
