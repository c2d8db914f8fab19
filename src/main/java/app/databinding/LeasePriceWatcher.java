package app.databinding;

/**
 * Inverse listener that stores fourthEditText's text, converted to a number object, under
 * "leasePrice".
 */
public class LeasePriceWatcher implements  android.databinding.InverseBindingListener{
    public final app.databinding.OfficeDetailBindingImpl model;
    public LeasePriceWatcher(app.databinding.OfficeDetailBindingImpl model) {
        this.model = model;
    }
    @Override
    public void onChange() {
        java.lang.String nameFourthEditText = android.databinding.adapters.TextViewBindingAdapter.getTextString(model.fourthEditText);
        java.util.Map<String, Object> values = model.mValues;
        top.syvivo.common.util.DataBindingUtils.convertStringToNumberObject(nameFourthEditText);
        app.databinding.OfficeDetailBindingImpl.putLeasePrice(values, "leasePrice", top.syvivo.common.util.DataBindingUtils.convertStringToNumberObject(nameFourthEditText));
    }
}
