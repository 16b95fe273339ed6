package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler would generate. The app's binding
 * adapters are static, so it carries no members.
 */
public interface DataBindingComponent {
}
