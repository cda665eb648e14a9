package com.dallatix.vdtbase.support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Scratch-off cover laid over the image beneath it (the screens' hiddenImage). The cover is the
 * drawable given to setScratchDrawable, drawn at the given size; a finger dragged over the view
 * clears the cover along its track, so the image below shows through. mask() lays the whole
 * cover again.
 */
class ScratchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    private var mScratchDrawable: Drawable? = null
    private var mCover: Bitmap? = null
    private var mCoverCanvas: Canvas? = null
    private var mLastX = 0f
    private var mLastY = 0f

    private val mErasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 30 * resources.displayMetrics.density
    }

    /**
     * Sets the cover drawable, drawn at width x height pixels from the view's top left, and lays it.
     */
    fun setScratchDrawable(drawable: Drawable, width: Int, height: Int) {
        mScratchDrawable = drawable
        mCover?.recycle()
        mCover = null
        mCoverCanvas = null
        if (width > 0 && height > 0) {
            mCover = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            mCoverCanvas = Canvas(mCover!!)
        }
        mask()
    }

    /**
     * Lays the whole cover again over what was scratched; nothing happens before setScratchDrawable.
     */
    fun mask() {
        val canvas = mCoverCanvas ?: return
        val drawable = mScratchDrawable ?: return
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mCover?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val canvas = mCoverCanvas ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps scrolling parents from taking the gesture while scratching.
                parent?.requestDisallowInterceptTouchEvent(true)
                mLastX = event.x
                mLastY = event.y
                canvas.drawPoint(mLastX, mLastY, mErasePaint)
            }
            MotionEvent.ACTION_MOVE -> {
                for (i in 0 until event.historySize) {
                    scratchTo(canvas, event.getHistoricalX(i), event.getHistoricalY(i))
                }
                scratchTo(canvas, event.x, event.y)
            }
            MotionEvent.ACTION_UP -> performClick()
            else -> return true
        }
        invalidate()
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun scratchTo(canvas: Canvas, x: Float, y: Float) {
        canvas.drawLine(mLastX, mLastY, x, y, mErasePaint)
        mLastX = x
        mLastY = y
    }
}
