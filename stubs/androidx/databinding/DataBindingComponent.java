// Small stand-in for androidx.databinding:databinding-runtime, which no registry serves: the component
// type handed through DataBindingUtil to the binding classes (the app's bindings use no component members).
package androidx.databinding;

public interface DataBindingComponent {
}
