// Stand-in for the data binding compiler's generated DataBindingComponent (no annotation processor
// runs here). The app declares no instance @BindingAdapter, so the component carries no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
