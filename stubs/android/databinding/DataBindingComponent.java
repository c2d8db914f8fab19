// Stand-in for android.databinding.DataBindingComponent, the interface the data binding compiler
// generates for an app (not served on any repository). The app declares no binding adapter
// instances, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}
