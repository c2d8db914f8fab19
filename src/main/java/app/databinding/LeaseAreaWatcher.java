package app.databinding;

/**
 * Inverse listener that copies firstEditText's text, converted to a number object, into the values
 * map under "leaseArea".
 */
public class LeaseAreaWatcher implements  android.databinding.InverseBindingListener{
    public final app.databinding.OfficeDetailBindingImpl model;
    public LeaseAreaWatcher(app.databinding.OfficeDetailBindingImpl model) {
        this.model = model;
    }
    @Override
    public void onChange() {
        java.lang.String nameFirstEditText = android.databinding.adapters.TextViewBindingAdapter.getTextString(model.firstEditText);
        java.util.Map<String, Object> values = model.mValues;
        top.syvivo.common.util.DataBindingUtils.convertStringToNumberObject(nameFirstEditText);
        app.databinding.OfficeDetailBindingImpl.putLeaseArea(values, "leaseArea", top.syvivo.common.util.DataBindingUtils.convertStringToNumberObject(nameFirstEditText));
    }
}
