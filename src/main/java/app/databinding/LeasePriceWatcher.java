/*
 * Two-way binding listener that, on each change, reads the model's fourthEditText and converts the
 * string with DataBindingUtils.convertStringToNumberObject. It passes the result, with
 * model.mValues and the key leasePrice, to OfficeDetailBindingImpl.putLeasePrice.
 */
package app.databinding;

public class LeasePriceWatcher implements  android.databinding.InverseBindingListener{
    public final app.databinding.OfficeDetailBindingImpl model;
    public LeasePriceWatcher(app.databinding.OfficeDetailBindingImpl model) {
        this.model = model;
    }
    @Override
    public void onChange() {
        java.lang.String nameFourthEditText = android.databinding.adapters.TextViewBindingAdapter.getTextString(model.fourthEditText);
        app.databinding.OfficeDetailBindingImpl.putLeasePrice(model.mValues, "leasePrice", top.syvivo.common.util.DataBindingUtils.convertStringToNumberObject(nameFourthEditText));
    }
}
