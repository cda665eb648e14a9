// Stand-in for the image extension of the slide-to-reveal library (it.marcomirisola.extensions):
// no registry here serves it. Written from this app's caller (CustomHandler); only that member.
package it.marcomirisola.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Shows the drawable, or nothing when it is null. */
fun ImageView.loadImage(drawable: Drawable?) {
    setImageDrawable(drawable)
}
