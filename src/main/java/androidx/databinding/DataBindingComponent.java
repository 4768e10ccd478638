package androidx.databinding;

/**
 * The app module's component interface, which the data-binding compiler would generate (written by
 * hand, as no binding compiler runs here). No layout of this app uses a binding adapter, so it
 * declares nothing.
 */
public interface DataBindingComponent {
}
