package com.dallatix.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.BindingAdapter

/** VISIBLE when [visible], else GONE. */
@BindingAdapter("visibleOrGone")
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Set: VISIBLE when true, else INVISIBLE (the view keeps its place). Get: whether it is VISIBLE. */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    @BindingAdapter("visible")
    set(value) {
        visibility = if (value) View.VISIBLE else View.INVISIBLE
    }

/** A click listener that ignores a second tap within [interval] ms. */
fun View.setSafeOnClickListener(interval: Long = 1000, onSafeClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= interval) {
            lastClick = now
            onSafeClick(it)
        }
    }
}

fun View.getLayoutHeight(): Int = layoutParams.height

fun View.setLayoutHeight(height: Int) {
    layoutParams = layoutParams.apply { this.height = height }
}

fun View.setLayoutHeight(height: Float) = setLayoutHeight(height.toInt())

val Int.convertDpToPixel: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics).toInt()

fun getConvertSpToPixel(sp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics)

/** The drawable of this app named [name], or null if there is none. */
fun Context.getResourceByName(name: String): Drawable? {
    val id = resources.getIdentifier(name, "drawable", packageName)
    return if (id == 0) null else AppCompatResources.getDrawable(this, id)
}
