/*
 * Two-way binding listener that, on each change, reads the text of the model's thirdEditText and
 * passes it, with model.mValues and the key introduction, to
 * OfficeDetailBindingImpl.putIntroduction.
 */
package app.databinding;

public class IntroductionWatcher implements  android.databinding.InverseBindingListener{
    public final app.databinding.OfficeDetailBindingImpl model;
    public IntroductionWatcher(app.databinding.OfficeDetailBindingImpl model) {
        this.model = model;
    }
    @Override
    public void onChange() {
        java.lang.String nameThirdEditText = android.databinding.adapters.TextViewBindingAdapter.getTextString(model.thirdEditText);
        app.databinding.OfficeDetailBindingImpl.putIntroduction(model.mValues, "introduction", nameThirdEditText);
    }
}
