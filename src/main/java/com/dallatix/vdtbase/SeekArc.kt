package com.dallatix.vdtbase

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * Playlist progress arc: a full circle track with an arc over it from the top, clockwise,
 * sweeping [progress] percent of the circle. It only shows progress; PlaylistActivity swallows its
 * touches.
 */
class SeekArc @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Percent of the track covered, clamped to 0..100. PlaylistActivity sets it from the player's
     * progress callback, which may run off the main thread, so the redraw is posted.
     */
    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)
            postInvalidate()
        }

    private val strokeWidth = 4f * resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@SeekArc.strokeWidth
        color = 0x55FFFFFF
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@SeekArc.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = 0xFFFFFFFF.toInt()
    }

    private val arcBounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val side = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (side <= strokeWidth) return
        // A square centred in the padded area, inset by half the stroke so the line stays inside.
        val left = paddingLeft + (width - paddingLeft - paddingRight - side) / 2f + strokeWidth / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - side) / 2f + strokeWidth / 2f
        arcBounds.set(left, top, left + side - strokeWidth, top + side - strokeWidth)
        canvas.drawArc(arcBounds, 0f, 360f, false, trackPaint)
        // 0 degrees points right, so -90 starts the sweep at the top.
        canvas.drawArc(arcBounds, -90f, 360f * progress / 100f, false, progressPaint)
    }
}
