package androidx.databinding;

/**
 * Stand-in for androidx.databinding.DataBindingComponent (data binding runtime, not served by the
 * registries here): the per-binding component handed to binding constructors. No adapters are
 * generated, so it declares nothing.
 */
public interface DataBindingComponent {
}
