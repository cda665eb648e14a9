/*
 * Shows a large image as a map and draws bitmap markers on it at source-pixel positions,
 * converting between a geographic bounding box and image pixels. configure stores the bounds,
 * onReady records the image size and the fitted scale, and the scale-change callback keeps mScale
 * current for the coordinate conversions. onDraw places every drawable marker around its anchor,
 * reports each draw, then runs any framing deferred by frameMarkers. Tap handling exists only
 * after setOnMapListener, which picks the nearest drawn marker within a bitmap-width radius or
 * reports a map tap.
 */
package com.dallatix.vdtbase.support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.dallatix.extensions.getConvertSpToPixel
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class PinView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : SubsamplingScaleImageView(context, attr), SubsamplingScaleImageView.OnStateChangedListener {

    /**
     * A plain class, so contains and remove on the marker list compare by identity: two Markers
     * with equal fields are still distinct.
     */
    class Marker(var pointF: PointF?, var tag: Any, var bitmap: Bitmap?)

    private val markers = ArrayList<Marker>()
    internal fun getMarkers() = markers
    /**
     * Filled by frameMarkers when waitForRedraw is true, then framed and cleared by the next
     * onDraw, so a request runs once.
     */
    private var markersToFrame = listOf<Marker>()
    /**
     * Zero until onReady, so longitudeToX and latitudeToY return 0 before the image is ready.
     */
    private var mPixelWidth = 0
    private var mPixelHeight = 0
    /**
     * Signed spans: the latitude span is south minus north, so with north 50, south 49 and height
     * 1000, latitude 49.5 gives (49.5 - 50) / -1 * 1000 = 500.
     */
    private var mDistanceLongitude = 0.0
    private var mDistanceLatitude = 0.0
    private var mWest = 0.0
    private var mNorth = 0.0
    private var mScale = 1f
    private var mInitialScale = 1f

    private var xAP = 0.5f // xAnchorPoint
    private var yAP = 0.5f // yAnchorPoint

    private var onMapListener: OnMapListener? = null

    private val pinPaint = Paint()
    private val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)


    /**
     * @param xAnchorPoint (default) 0.5f oznacza, że bitmapa zostanie wyśrodkowana w osi x
     */
    fun configure(north: Double, west: Double, south: Double, east: Double, xAnchorPoint: Float = 0.5f, yAnchorPoint: Float = 0.5f) {
        mWest = west
        mNorth = north
        mDistanceLongitude = east - west
        mDistanceLatitude = south - north
        xAP = xAnchorPoint
        yAP = yAnchorPoint
    }

    private fun distanceFrom(pointF1: PointF, pointF2: PointF): Double {
        // Euclidean distance, used on source-pixel coordinates by the tap handler.
        return sqrt((pointF2.x - pointF1.x).toDouble().pow(2.0) + (pointF2.y - pointF1.y).toDouble().pow(2.0))
    }

    fun addMarker(marker: Marker): Boolean {
        // A marker already in the list is rejected without a redraw.
        if (markers.contains(marker)) {
            return false
        }
        markers.add(marker)
        invalidate()
        return true
    }

    fun addMarkers(markerList: List<Marker>) {
        markerList.forEach { marker ->
            if (!getMarkers().contains(marker)) {
                getMarkers().add(marker)
            }
        }
        // Redraws even when every marker in the list was already present.
        invalidate()
    }

    fun removeMarker(marker: Marker): Boolean {
        if (markers.contains(marker)) {
            markers.remove(marker)
            invalidate()
            return true
        }
        return false
    }


    override fun onReady() {
        super.onReady()
        // Registered here so onScaleChanged keeps mScale current only once the image is ready.
        setOnStateChangedListener(this)
        pinPaint.textSize = getConvertSpToPixel(16)
        pinPaint.color = Color.WHITE
        pinPaint.xfermode = porterDuffXfermode
        pinPaint.textAlign = Paint.Align.CENTER
        mPixelWidth = sWidth
        mPixelHeight = sHeight
        // The fitted scale at ready time; frameMarkers multiplies its zoom by it.
        mInitialScale = scale
        mScale = scale
        onMapListener?.onMapReady()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // sourceToViewCoord needs a ready view, so nothing is drawn before that.
        if (!isReady) return
        pinPaint.isAntiAlias = true
        markers.forEach { marker ->
            if (marker.pointF != null && marker.bitmap != null) {
                val f = sourceToViewCoord(marker.pointF!!)!!
                // The anchor shifts the bitmap from the point: with xAP 0.5, a point at view x 200
                // and width 40 puts the left edge at 180; yAP 1 would put the bottom edge on the
                // point.
                canvas.drawBitmap(marker.bitmap!!, f.x - marker.bitmap!!.width * xAP, f.y - marker.bitmap!!.height * yAP, pinPaint)
            }
        }
        onMapListener?.onMapDrawn()
        // Framing runs after a full draw, so a request made with waitForRedraw waits until the
        // view has drawn.
        if (markersToFrame.isNotEmpty()) {
            frameMarkers(markersToFrame, false)
            markersToFrame = listOf()
        }
    }

    override fun onCenterChanged(newCenter: PointF, origin: Int) {

    }

    override fun onScaleChanged(newScale: Float, origin: Int) {

        // Set to the fit scale when the map is ready. longitudeToX and latitudeToY multiply by it.
        mScale = newScale
        Log.d("TESTTT", newScale.toString())
    }

    fun setOnMapListener(onMapListener: OnMapListener) {
        this.onMapListener = onMapListener
        // Taps are detected only once a listener is set; without this call no marker or map click
        // is reported.
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (isReady) {
                    val sourceCoord = viewToSourceCoord(e.x, e.y)
                    // Only markers that are drawn, with a pointF and a bitmap, can be tapped.
                    val closeMarker = markers.filter { it.pointF != null && it.bitmap != null }.minByOrNull { marker -> distanceFrom(sourceCoord!!, marker.pointF!!) }
                    // The bitmap width in view pixels divided by the current scale gives a
                    // source-pixel radius: width 40 at scale 2 allows taps within 20 source
                    // pixels.
                    val clickedMarker = closeMarker?.takeIf { distanceFrom(sourceCoord!!, it.pointF!!) < it.bitmap!!.width / scale }
                    if (clickedMarker != null) {
                        onMapListener.onMarkerClicked(clickedMarker)
                    } else {
                        onMapListener.onMapClicked()
                    }
                }
                // Always consumes the confirmed tap, hit or miss.
                return true
            }
        })
        setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
    }

    fun frameMarkers(markersList: List<Marker>? = null, waitForRedraw: Boolean = false) {
        // A null list frames all markers.
        val markersToShow = markersList ?: markers
        if (waitForRedraw) {
            markersToFrame = markersToShow
            return
        }
        var smallestLeft = Float.MAX_VALUE
        var biggestRight = -Float.MAX_VALUE
        var smallestTop = Float.MAX_VALUE
        var biggestBottom = -Float.MAX_VALUE
        // Markers without a point leave the bounds unchanged.
        markersToShow.forEach {
            smallestLeft = min(smallestLeft, it.pointF?.x ?: smallestLeft)
            biggestRight = max(biggestRight, it.pointF?.x ?: biggestRight)
            smallestTop = min(smallestTop, it.pointF?.y ?: smallestTop)
            biggestBottom = max(biggestBottom, it.pointF?.y ?: biggestBottom)
        }
        var scale: Float
        // All points identical gives an empty box, so a fixed zoom of 3 is used instead of
        // dividing by zero.
        if (biggestRight == smallestLeft && biggestBottom == smallestTop) {
            scale = 3f
        } else {
            val widthDistance = biggestRight - smallestLeft
            val heightDistance = biggestBottom - smallestTop
            // Fits the larger span: sWidth 2000, box 500 wide and 200 tall, initial scale 0.5
            // gives 2000 / 500 * 0.5 = 2, then 1.4 after the 0.7 margin.
            scale = (if (widthDistance > heightDistance) sWidth / widthDistance else sHeight / heightDistance) * mInitialScale
            scale *= .7f
        }
        // Centres on the box midpoint; start runs only if the parent returned a builder.
        animateScaleAndCenter(scale, PointF((biggestRight + smallestLeft) / 2, (biggestBottom + smallestTop) / 2))?.start()
    }

    override fun animateScaleAndCenter(scale: Float, sCenter: PointF?): AnimationBuilder? {
        // Completion and both interruptions fire the same callback, so the listener hears once per
        // animation however it ends.
        return super.animateScaleAndCenter(scale, sCenter)?.withOnAnimationEventListener(object : OnAnimationEventListener {
            override fun onComplete() {
                onMapListener?.onAnimateScaleAndCenterAnimationFinish()
            }

            override fun onInterruptedByUser() {
                onMapListener?.onAnimateScaleAndCenterAnimationFinish()
            }

            override fun onInterruptedByNewAnim() {
                onMapListener?.onAnimateScaleAndCenterAnimationFinish()
            }
        })
    }

    /**
     * The unscaled pixel times the current scale: unscaled 300 at scale 1.5 gives 450.
     */
    fun longitudeToX(longitude: Double): Int {
        return (longitudeToUnscaledX(longitude) * mScale).toInt()
    }

    private fun longitudeToUnscaledX(longitude: Double): Int {
        return ((longitude - mWest) / mDistanceLongitude * mPixelWidth).toInt()
    }

    fun latitudeToY(latitude: Double): Int {
        return (latitudeToUnscaledY(latitude) * mScale).toInt()
    }

    private fun latitudeToUnscaledY(latitude: Double): Int {
        return ((latitude - mNorth) / mDistanceLatitude * mPixelHeight).toInt()
    }

    /**
     * Inverse of longitudeToX: divides by the current scale before mapping back through the span.
     */
    fun xToLongitude(x: Int): Double {
        return mWest + x / mScale * mDistanceLongitude / mPixelWidth
    }

    fun yToLatitude(y: Int): Double {
        return mNorth + y / mScale * mDistanceLatitude / mPixelHeight
    }


    interface OnMapListener {
        fun onMapReady()
        fun onMarkerClicked(marker: Marker)
        fun onMapClicked()
        fun onMapDrawn()
        fun onAnimateScaleAndCenterAnimationFinish()
    }
}
