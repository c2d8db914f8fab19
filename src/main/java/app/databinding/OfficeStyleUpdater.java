package app.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;

/**
 * Copies sixthEditText's text into binding.mValues under "officeStyle", without conversion.
 * executeBindings reads it back as text.
 */
public class OfficeStyleUpdater implements InverseBindingListener {
    public final OfficeDetailBindingImpl binding;

    public OfficeStyleUpdater(OfficeDetailBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        String newStr = TextViewBindingAdapter.getTextString(binding.sixthEditText);
        OfficeDetailBindingImpl.putOfficeStyle(binding.mValues, "officeStyle", newStr);
    }
}
