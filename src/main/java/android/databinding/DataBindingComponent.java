package android.databinding;

/**
 * The component the binding classes are created with. No binding adapter of this app needs an
 * instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
