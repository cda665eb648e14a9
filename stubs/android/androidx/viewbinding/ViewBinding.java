// Stand-in for the Android view binding runtime (androidx.viewbinding is not served by any
// registry here). Only the members this app calls are present.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding object that owns a root view. Implementers may narrow the return type. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
