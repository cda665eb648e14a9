package com.dallatix.vdtbase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Scratch-off cover laid over the hidden image of the scratch screens: the finger erases the cover
 * along its path. [setScratchDrawable] gives the cover image and size; [mask] covers everything
 * again.
 */
class ScratchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var coverDrawable: Drawable? = null
    private var cover: Bitmap? = null
    private var coverCanvas: Canvas? = null
    private var lastX = 0f
    private var lastY = 0f

    private val eraser = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 40f * resources.displayMetrics.density
    }

    /** Uses [drawable], scaled to [width] x [height] pixels, as the cover and shows it whole. */
    fun setScratchDrawable(drawable: Drawable, width: Int, height: Int) {
        coverDrawable = drawable
        if (width <= 0 || height <= 0) {
            cover = null
            coverCanvas = null
        } else {
            cover = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            coverCanvas = Canvas(cover!!)
        }
        mask()
    }

    /** Paints the whole cover again, hiding what was scratched away. */
    fun mask() {
        val canvas = coverCanvas ?: return
        val drawable = coverDrawable ?: return
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val canvas = coverCanvas ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                canvas.drawPoint(event.x, event.y, eraser)
            }
            MotionEvent.ACTION_MOVE -> canvas.drawLine(lastX, lastY, event.x, event.y, eraser)
            else -> return true
        }
        lastX = event.x
        lastY = event.y
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        cover?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }
}
