// Stand-in for the Android data binding runtime (androidx.databinding's runtime is not served by
// any registry here). Only the members this app calls are present.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
