// Stand-in for the Android data binding runtime (androidx.databinding's runtime is not served by
// any registry here). Only the members this app calls are present.
package androidx.databinding;

/**
 * Marker passed through inflate/bind. The app declares no instance binding adapters, so it has no
 * getters; DataBindingUtil.getDefaultComponent() returns null.
 */
public interface DataBindingComponent {
}
