// Stand-in for androidx.databinding (not served as a jar here): the component that generated bindings receive.
package androidx.databinding;

/** Carries the binding adapters' instances; this app's bindings use none, so it declares nothing. */
public interface DataBindingComponent {
}
