/*
 * Two-way binding listener that, on each change, reads the model's firstEditText and converts the
 * string with DataBindingUtils.convertStringToNumberObject. It passes the result, with
 * model.mValues and the key leaseArea, to OfficeDetailBindingImpl.putLeaseArea.
 */
package app.databinding;

public class LeaseAreaWatcher implements  android.databinding.InverseBindingListener{
    public final app.databinding.OfficeDetailBindingImpl model;
    public LeaseAreaWatcher(app.databinding.OfficeDetailBindingImpl model) {
        this.model = model;
    }
    @Override
    public void onChange() {
        java.lang.String nameFirstEditText = android.databinding.adapters.TextViewBindingAdapter.getTextString(model.firstEditText);
        app.databinding.OfficeDetailBindingImpl.putLeaseArea(model.mValues, "leaseArea", top.syvivo.common.util.DataBindingUtils.convertStringToNumberObject(nameFirstEditText));
    }
}
