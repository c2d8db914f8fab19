/*
 * Two-way binding listener that, on each change, reads the model's secondEditText and converts the
 * string with DataBindingUtils.convertStringToNumberObject. It passes the result, with
 * model.mValues and the key resourceCount, to OfficeDetailBindingImpl.putResourceCount.
 */
package app.databinding;

public class ResourceCountWatcher implements  android.databinding.InverseBindingListener{
    public final app.databinding.OfficeDetailBindingImpl model;
    public ResourceCountWatcher(app.databinding.OfficeDetailBindingImpl model) {
        this.model = model;
    }
    @Override
    public void onChange() {
        java.lang.String nameSecondEditText = android.databinding.adapters.TextViewBindingAdapter.getTextString(model.secondEditText);
        app.databinding.OfficeDetailBindingImpl.putResourceCount(model.mValues, "resourceCount", top.syvivo.common.util.DataBindingUtils.convertStringToNumberObject(nameSecondEditText));
    }
}
