// Stand-in for the data binding runtime's DataBindingComponent (the runtime is not served):
// an empty interface that the bindings only pass through.
package android.databinding;

public interface DataBindingComponent {
}
