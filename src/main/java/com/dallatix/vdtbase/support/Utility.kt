/*
 * Standalone helpers for drawing a text label onto a copy of a bitmap, looking up a map entry with
 * a fallback for absent or null values, showing an error dialog that either retries or closes the
 * activity, and turning #RRGGBB or #AARRGGBB strings into ARGB ints. The helpers share no state,
 * and each works only on its arguments.
 */
package com.dallatix.vdtbase.support

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint

import androidx.appcompat.app.AlertDialog

import com.dallatix.vdtbase.R

fun writeOnBitmap(
    context: Context,
    pin: Bitmap,
    text: String,
    textSize: Int,
    textColor: Int,
    typeface: Typeface? = null,
    xPositionCalculator: (Bitmap) -> Int = { it.width / 2 },
    yPositionCalculator: (Bitmap) -> Int = { it.height / 2 },
): Bitmap {
    val resources = context.resources
    val scale = resources.displayMetrics.density

    // A mutable ARGB_8888 copy is drawn on, so the caller's pin bitmap is left unchanged.
    val bitmap = pin.copy(Bitmap.Config.ARGB_8888, true)

    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    paint.color = textColor
    paint.textAlign = Paint.Align.CENTER
    // The size is scaled by screen density, e.g. 12 at density 2.0 gives 24 px.
    paint.textSize = (textSize * scale)

    typeface?.let { paint.typeface = it }

    val bounds = Rect()
    paint.getTextBounds(text, 0, text.length, bounds)

    val canvas = Canvas(bitmap)

    // Center alignment makes x the horizontal middle of the text, and the baseline is moved down
    // by half the measured height so the glyphs straddle y, e.g. y 50 with bounds height 20 puts
    // the baseline at 60.
    canvas.drawText(
        text,
        xPositionCalculator(bitmap).toFloat(),
        (yPositionCalculator(bitmap) + bounds.height() / 2).toFloat(),
        paint
    )

    return bitmap
}

/**
 * Returns the default both when the key is absent and when it maps to null.
 */
fun <K, V> Map<out K, V>.getOrDefaultCompat(key: K, defaultValue: V): V {
    if (containsKey(key)) {
        val item = get(key)
        if (item != null) {
            return item
        }
    }

    return defaultValue
}

fun popupError(activity: Activity, message: String, isCancelable: Boolean, restartQrScan: () -> Unit = {}) {
    // Nothing is shown if the activity is already finishing.
    if (!activity.isFinishing) {
        //show dialog
        val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
        builder.setMessage(message)

        val buttonLabel = if (isCancelable) {
            "Riprova"
        } else {
            "OK"
        }

        // A cancelable dialog's button runs the retry callback; otherwise it finishes the
        // activity.
        builder.setPositiveButton(buttonLabel) { _, _ ->
            if (!isCancelable) {
                activity.finish()
            } else {
                restartQrScan.invoke()
            }
        }

        val alert = builder.create()
        // When not cancelable, neither back nor an outside tap dismisses the dialog, so only OK
        // closes it.
        alert.setCancelable(isCancelable)
        alert.setCanceledOnTouchOutside(isCancelable)
        alert.show()
    }
}

fun parseColor(colorString: String, defaultColor: Int): Int {
    if (colorString.isEmpty()) {
        return defaultColor
    } else if (colorString[0] == '#') {
        // Use a long to avoid rollovers on #ffXXXXXX
        var color = colorString.substring(1).toLong(16)

        if (colorString.length == 7) {
            // Set the alpha value
            color = color or 0x00000000ff000000L
        } else if (colorString.length != 9) {
            return defaultColor
        }

        return color.toInt()
    } else {
        return defaultColor
    }
}
