// Stand-in for the Android data binding runtime (androidx.databinding's runtime is not served by
// any registry here). Only the members this app calls are present.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Sets the text unless the view already shows it, so a rebind with the same value keeps the
     * cursor, selection and layout untouched. Null counts as equal to empty. Spanned text is
     * compared with equals (spans included); other text by its characters.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        if (text == current) {
            return;
        }
        if (text == null) {
            if (current == null || current.length() == 0) {
                return;
            }
        } else if (text instanceof Spanned ? text.equals(current) : TextUtils.equals(text, current)) {
            return;
        }
        view.setText(text);
    }
}
