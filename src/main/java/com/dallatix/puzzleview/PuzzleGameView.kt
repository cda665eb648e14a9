package com.dallatix.puzzleview

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.view.doOnPreDraw
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class PuzzleGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), PuzzleAdapter.IPuzzleCallback {

    //XML attributes that can affect the custom properties
    private fun loadXmlAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PuzzleGameView, 0, 0)
        hintFadeInDuration = typedArray.getInteger(R.styleable.PuzzleGameView_hintFadeInDuration, hintFadeInDuration.toInt()).toLong()
        hintFadeOutDuration = typedArray.getInteger(R.styleable.PuzzleGameView_hintFadeOutDuration, hintFadeOutDuration.toInt()).toLong()
        hintVisibilityDuration = typedArray.getInteger(R.styleable.PuzzleGameView_hintVisibilityDuration, hintVisibilityDuration.toInt()).toLong()
        finalImageFadeInDuration = typedArray.getInteger(R.styleable.PuzzleGameView_finalImageFadeInDuration, finalImageFadeInDuration.toInt()).toLong()
        finalImageFadeOutDuration = typedArray.getInteger(R.styleable.PuzzleGameView_finalImageFadeOutDuration, finalImageFadeOutDuration.toInt()).toLong()
        hoveredPieceFadeDuration = typedArray.getInteger(R.styleable.PuzzleGameView_hoveredPieceFadeDuration, hoveredPieceFadeDuration.toInt()).toLong()

        hintImageAlpha = typedArray.getFloat(R.styleable.PuzzleGameView_hintImageAlpha, hintImageAlpha)
        hoveredPieceAlpha = typedArray.getFloat(R.styleable.PuzzleGameView_hoveredPieceAlpha, hoveredPieceAlpha)
        pieceRadius = typedArray.getDimension(R.styleable.PuzzleGameView_pieceRadius, pieceRadius)
        pieceMargin = typedArray.getDimension(R.styleable.PuzzleGameView_pieceMargin, pieceMargin)
        rows = typedArray.getInteger(R.styleable.PuzzleGameView_rows, rows)
        cols = typedArray.getInteger(R.styleable.PuzzleGameView_cols, cols)
        imageSrc = typedArray.getResourceId(R.styleable.PuzzleGameView_src, imageSrc)
        animatePieceSwap = typedArray.getBoolean(R.styleable.PuzzleGameView_animatePieceSwap, animatePieceSwap)
        // -1 matches neither enum index, so an absent attribute keeps the current behavior,
        // TOGGLE by default.
        showHintBehavior = when (typedArray.getInt(R.styleable.PuzzleGameView_showHintBehavior, -1)) {
            0 -> ShowHintBehavior.TIMEOUT
            1 -> ShowHintBehavior.TOGGLE
            else -> showHintBehavior
        }
        showCompleteImageWhenFinished = typedArray.getBoolean(R.styleable.PuzzleGameView_showCompleteImageWhenFinished, showCompleteImageWhenFinished)
        blockInteractionsWhenFinished = typedArray.getBoolean(R.styleable.PuzzleGameView_blockInteractionsWhenFinished, blockInteractionsWhenFinished)
        blockInteractionsWhenHintShown = typedArray.getBoolean(R.styleable.PuzzleGameView_blockInteractionsWhenHintShown, blockInteractionsWhenHintShown)
        typedArray.recycle()
    }

    interface IPuzzleViewCallback {
        fun onPuzzleFinished()
        fun onShowingCompleteImage()
        fun onCompleteImageHidden()
    }

    //Behavior of the show hint button
    //TIMEOUT: Image displayed for a fixed amount of time ("hintVisibilityDuration")
    //TOGGLE: When the button is pressed again the image is hidden
    enum class ShowHintBehavior {
        TIMEOUT,
        TOGGLE
    }

    //-Callback of the PuzzleGameView
    var callback: IPuzzleViewCallback? = null

    //-Bitmap to display as the hint and puzzle picture. Uses it instead of the "imageSrc" attribute
    var imageBitmap: Bitmap? = null
        set(value) {
            field = value

            // doOnPreDraw waits until the view is about to draw, when the measured sizes used by
            // setPicFromBitmap are known.
            imageView.doOnPreDraw {
                setPicFromBitmap()
                splitImage()
            }
        }

    //-Image to be displayed as the hint and to be used as puzzle picture
    var imageSrc: Int = 0
        set(value) {
            field = value
            imageView.doOnPreDraw {
                setPicFromSrc()
                splitImage()
            }
        }

    //Variable used internally to see if the user finished the puzzle and to block the user interactions
    private var isPuzzleFinished: Boolean = false

    //Variable used internally for the adapter
    private var puzzleAdapter: PuzzleAdapter? = null

    //Variable used internally to control the drag and move of the cells values
    private lateinit var mTouchHelper: ItemTouchHelper


    //-The margin around the puzzle cells. SetMargin * 2 is used as the row and col margin
    var pieceMargin: Float = 0f
        set(value) {
            field = value
            // Re-splits the image, so the pieces are reshuffled.
            splitImage()
        }

    //-The radius of the puzzle pieces and of the container that shows the image preview
    var pieceRadius: Float = 0f
        set(value) {
            field = value
            imageContainer.radius = value
            splitImage()
        }

    //If the complete image is shown when the puzzle is solved
    var showCompleteImageWhenFinished: Boolean = false

    //Used to control the animation
    private var showingCompleteImage: Boolean = false


    //-The time to fade in the preview image to the "hintImageAlpha" value
    var hintFadeInDuration: Long = 500L
        set(value) {
            // Negative durations are clamped to 0.
            field = if(value >= 0) value else 0
        }

    //-The time to fade out the preview image to an alpha value of 0 (transparent image)
    var hintFadeOutDuration: Long = 500L
        set(value) {
            field = if(value >= 0) value else 0
        }

    //-How long to display the complete image if "showHintBehavior" is TIMEOUT
    var hintVisibilityDuration: Long = 2000L
        set(value) {
            field = if(value >= 0) value else 0
        }

    //-The time to fade in the final image when the puzzle is solved
    var finalImageFadeInDuration: Long = 500L
        set(value) {
            field = if(value >= 0) value else 0
        }

    //-The time to fade out the final image when the puzzle is shuffled
    var finalImageFadeOutDuration: Long = 500L
        set(value) {
            field = if(value >= 0) value else 0
        }

    //-The time in milliseconds to fade in (elevate) the hovered piece when the user picks a puzzle piece
    var hoveredPieceFadeDuration: Long = 150
        set(value) {
            field = if(value >= 0) value else 0
            setupTouchHelper()
        }

    //-Alpha of the hovered puzzle piece

    var hoveredPieceAlpha: Float = 0.7f
        set(value) {
            // Out-of-range alphas are clamped to 0..1 instead of rejected.
            field = value.coerceIn(0f..1f)
            setupTouchHelper()
        }

    //-Alpha that the complete image should be shown when fading in.
    //Only 0.0 - 1.0 values accepted
    var hintImageAlpha: Float = 1.0f
        set(value) {
            field = value.coerceIn(0f..1f)
            setupTouchHelper()
        }

    //-If the cells should have an animation when they are swapped
    var animatePieceSwap : Boolean = true
        set(value) {
            field = value
            // With no item animator, swapped pieces jump straight into place.
            if(animatePieceSwap)
                piecesRecycler.itemAnimator = DefaultItemAnimator()
            else
                piecesRecycler.itemAnimator = null
        }

    //Number of rows. Only minimun 2 rows accepted
    var rows: Int = 2
        set(value) {
            // Values below 2 become 2. Every change re-splits and reshuffles the image, dropping
            // the current arrangement.
            field = if(value > 1) value else 2
            splitImage()
        }

    //Number of columns. Only minimum 2 columns accepted
    var cols: Int = 2
        set(value) {
            field = if(value > 1) value else 2
            splitImage()
        }

    //How the "showHint" becomes disabled
    var showHintBehavior: ShowHintBehavior = ShowHintBehavior.TOGGLE

    //If the hint and the moves of the pieces are blocked once the puzzle is solved
    var blockInteractionsWhenFinished = true

    //If the pieces can't be moved while the complete image is being displayed
    var blockInteractionsWhenHintShown = true

    //Container of the "imageView" to have rounded borders
    private val imageContainer: CardView = CardView(context)

    //Image preview shown while fading in
    private val imageView: ImageView = ImageView(context)

    //Recycler to host the cells and shuffle them
    private val piecesRecycler: RecyclerView = RecyclerView(context)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below imageContainer, imageView and piecesRecycler. loadXmlAttributes goes through
     * setters that use all three.
     */
    init {

        //NOTE: Init are executed in order

        //Get and store the xml attributes
        loadXmlAttributes(context, attrs)

        //Setup the imageContainer view
        imageContainer.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        imageContainer.radius = pieceRadius
        imageContainer.cardElevation = 0.0f
        // Starts transparent. The hint and final image are shown only by fading alpha up.
        imageContainer.alpha = 0f

        //Setup the image view
        imageView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        imageView.scaleType = ImageView.ScaleType.CENTER_CROP


        //Setup the recycler of the pieces view
        piecesRecycler.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        piecesRecycler.itemAnimator = if(animatePieceSwap) DefaultItemAnimator() else null

        //Display the shadow of the hovered view (if it have one) outside the puzzleGameViews limits
        clipChildren = false
        clipToPadding = false
        piecesRecycler.clipToPadding = false

        //Place the views in order
        addView(piecesRecycler)
        // Added after the recycler so the hint image draws on top of the pieces.
        addView(imageContainer)
        imageContainer.addView(imageView)

    }

    //Assign the processes to be done after the fade in animation of the image preview is executed.
    private fun hintFadeInAnimationListener(automaticallyFadeOut: Boolean): Animator.AnimatorListener {

            return object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {

                    //If the image should automatically hide itself, fade it out after "hintVisibilityDuration"
                    if (automaticallyFadeOut) {
                        // Queued from the end of the fade in, so the visible time counts from when
                        // the image reached hintImageAlpha.
                        imageContainer.animate()
                            .alpha(0f)
                            .setDuration(hintFadeOutDuration)
                            .setStartDelay(hintVisibilityDuration)
                            .setListener(hintFadeOutAnimationListener)
                    }

                }

                override fun onAnimationStart(animation: Animator) {
                    // The flag is set when the fade in starts, not when it ends, so pressing the
                    // hint again mid-fade takes the hide branch in toggleHint.
                    showingCompleteImage = true
                    callback?.onShowingCompleteImage()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            }
        }

    //Assign the processes to be done after the fade out animation of the complete image preview is executed.
    private val hintFadeOutAnimationListener: Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                showingCompleteImage = false
                callback?.onCompleteImageHidden()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        }

    //Recreate the "TouchHelper" so it uses the current fade duration and alpha of the piece
    //when being moved or hovered by the user
    private fun setupTouchHelper() {
        // Before the first split there is no adapter, so the setters only store their values. The
        // helper is built from them once splitImage creates the adapter.
        if (puzzleAdapter != null) {
            val moveCallback: ItemTouchHelper.Callback = PuzzleItemMoveCallback(
                puzzleAdapter!!,
                hoveredPieceFadeDuration,
                hoveredPieceAlpha
            )
            // The helper it replaces is detached first.
            if (::mTouchHelper.isInitialized) mTouchHelper.attachToRecyclerView(null)
            mTouchHelper = ItemTouchHelper(moveCallback)
            mTouchHelper.attachToRecyclerView(piecesRecycler)
        }
    }


    //-Decode the "imageSrc" resource into "imageBitmap" and display it
    private fun setPicFromSrc() {
        if (imageSrc == 0) {
            return
        }
        // Assigning through the property also runs its setter, which queues another
        // setPicFromBitmap and splitImage for the next pre-draw.
        imageBitmap = BitmapFactory.decodeResource(context.resources, imageSrc)
        setPicFromBitmap()
    }

    //-Get the Bitmap object of the drawable "src" and resize the hint and puzzle images to fit the current display size.
    //Decreases the height or width (depending on what has smaller value) to have the same proportions
    private fun setPicFromBitmap() {
        if (imageBitmap == null) {
            return
        }
        val originalImageWidth = imageBitmap!!.width
        val originalImageHeight = imageBitmap!!.height

        //If the image data is available, set its size based on the device available size
        if (originalImageHeight > 0 && originalImageWidth > 0) {
            val deviceWidth = measuredWidth
            val deviceHeight = measuredHeight
            // Fits the image to the view width first. Example: a 1000x500 bitmap in a 1080-wide
            // view gives 500 * 1080 / 1000 = 540. Multiplying before dividing keeps integer
            // precision.
            val finalHeight = originalImageHeight * deviceWidth / originalImageWidth
            // If the width-fitted height still fits, the width is the limit. Otherwise the else
            // branch fits to the height and narrows the width instead.
            if (finalHeight < measuredHeight) {
                // Rounds down to a multiple of rows so every row gets the same whole number of
                // pixels, e.g. 540 with 7 rows gives 77 * 7 = 539. Container and recycler get the
                // same size so the pieces line up with the hint image.
                imageContainer.layoutParams.height =
                    finalHeight / rows * rows //Resize the height to be a match of the puzzle Y size
                piecesRecycler.layoutParams.height =
                    finalHeight / rows * rows //Resize the height to be a match of the puzzle Y size
                imageContainer.layoutParams.width =
                    deviceWidth / cols * cols //Resize the width to be a match of the puzzle X size
                piecesRecycler.layoutParams.width =
                    deviceWidth / cols * cols //Resize the width to be a match of the puzzle X size
            } else {
                val finalWidth = originalImageWidth * deviceHeight / originalImageHeight
                imageContainer.layoutParams.height =
                    deviceHeight / rows * rows //Resize the height to be a match of the puzzle Y size
                piecesRecycler.layoutParams.height =
                    deviceHeight / rows * rows //Resize the height to be a match of the puzzle Y size
                imageContainer.layoutParams.width =
                    finalWidth / cols * cols //Resize the width to be a match of the puzzle X size
                piecesRecycler.layoutParams.width =
                    finalWidth / cols * cols //Resize the width to be a match of the puzzle X size
            }
            imageView.setImageBitmap(imageBitmap)
            invalidate()
            requestLayout()
        }

    }

    //Split the image in the needed cells, create an adapter with them and display the cells in order on the
    //piecesRecycler object
    private fun splitImage() {
        val items = ArrayList<PuzzlePiece>()
        // Does nothing until a bitmap has been shown in imageView, e.g. when rows or cols are set
        // from XML before any image.
        val imageDrawable = imageView.drawable as? BitmapDrawable ?: return
        val bitmap = imageDrawable.bitmap
        // Splitting needs the final measured size of imageView. While a layout is pending, the
        // same work runs once in the next layout change instead.
        if (ViewCompat.isLaidOut(imageView) && !imageView.isLayoutRequested) {
            val imageWidth = imageView.measuredWidth
            val imageHeight = imageView.measuredHeight
            // Pieces are cut from the bitmap stretched to the view size. setPicFromBitmap sized
            // the view to the bitmap's proportions, so the stretch differs from the shown image
            // only by the rounding.
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true)
            val chunkedWidth = imageWidth / cols
            val chunkedHeight = imageHeight / rows
            val topOffset = pieceMargin.toInt()
            val bottomOffset = pieceMargin.toInt()
            val leftOffset = pieceMargin.toInt()
            val rightOffset = pieceMargin.toInt()
            var yCoOrd = 0
            var piecePosition = 0
            for (y in 0 until rows) {
                var xCoOrd = 0
                for (x in 0 until cols) {
                    // Each piece is its cell inset by pieceMargin on all four sides. Example: 1078
                    // px wide with 7 cols gives 154 px cells, and a margin of 5 cuts at x + 5 with
                    // width 144. A margin of half a cell or more makes the size zero or negative,
                    // and createBitmap throws.
                    val chunkedImage = Bitmap.createBitmap(
                        scaledBitmap,
                        xCoOrd + leftOffset,
                        yCoOrd + topOffset,
                        chunkedWidth - (leftOffset + rightOffset),
                        chunkedHeight - (topOffset + bottomOffset)
                    )
                    // piecePosition is the row-major index of the piece in the unshuffled image, y
                    // * cols + x. It stays with the piece after the shuffle.
                    val piece = PuzzlePiece(chunkedImage, piecePosition)
                    items.add(piece)
                    piecePosition++
                    xCoOrd += chunkedWidth
                }
                yCoOrd += chunkedHeight
            }

            //Adding all splitted images completed.
            items.shuffle()
            // One span per column. Vertical scrolling is disabled so dragging a piece never
            // scrolls the grid.
            piecesRecycler.layoutManager = object : GridLayoutManager(context, cols) {
                override fun canScrollVertically() = false
            }
            // Each cell gets an equal share of the recycler's measured width and height.
            puzzleAdapter = PuzzleAdapter(
                context,
                items,
                piecesRecycler.measuredWidth / cols,
                piecesRecycler.measuredHeight / rows,
                pieceMargin.toInt(),
                pieceRadius,
                this
            )
            piecesRecycler.adapter = puzzleAdapter
            // The touch helper wraps the adapter, so it is rebuilt after every new adapter.
            setupTouchHelper()
        } else {
            imageView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first so this listener fires only once per splitImage call.
                    v.removeOnLayoutChangeListener(this)
                    val imageWidth = imageView.measuredWidth
                    val imageHeight = imageView.measuredHeight
                    val scaledBitmap =
                        Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true)
                    val chunkedWidth = imageWidth / cols
                    val chunkedHeight = imageHeight / rows
                    val topOffset = pieceMargin.toInt()
                    val bottomOffset = pieceMargin.toInt()
                    val leftOffset = pieceMargin.toInt()
                    val rightOffset = pieceMargin.toInt()
                    var yCoOrd = 0
                    var piecePosition = 0
                    for (y in 0 until rows) {
                        var xCoOrd = 0
                        for (x in 0 until cols) {
                            val chunkedImage = Bitmap.createBitmap(
                                scaledBitmap,
                                xCoOrd + leftOffset,
                                yCoOrd + topOffset,
                                chunkedWidth - (leftOffset + rightOffset),
                                chunkedHeight - (topOffset + bottomOffset)
                            )
                            val piece = PuzzlePiece(chunkedImage, piecePosition)
                            items.add(piece)
                            piecePosition++
                            xCoOrd += chunkedWidth
                        }
                        yCoOrd += chunkedHeight
                    }

                    //Adding all splitted images completed.
                    items.shuffle()
                    piecesRecycler.layoutManager =
                        object : GridLayoutManager(context, cols) {
                            override fun canScrollVertically() = false
                        }
                    puzzleAdapter = PuzzleAdapter(
                        context,
                        items,
                        piecesRecycler.measuredWidth / cols, piecesRecycler.measuredHeight / rows,
                        pieceMargin.toInt(),
                        pieceRadius,
                        this@PuzzleGameView
                    )
                    piecesRecycler.adapter = puzzleAdapter
                    setupTouchHelper()
                }

            })
        }

    }

    //Fade in the preview image. If it was visible and the behavior is TOGGLE, it's hidden.
    //With the TIMEOUT behavior the image is only displayed during a fixed amount of time and the
    //user cannot manually hide it.
    fun toggleHint() {
        if (isPuzzleFinished && blockInteractionsWhenFinished)
            return

        if (!showingCompleteImage) {
            fadeInCompleteImage(hintImageAlpha, hintFadeInDuration, showHintBehavior == ShowHintBehavior.TIMEOUT)
        } else {
            //With TIMEOUT the image fades out by itself, so the button does nothing here
            if (showHintBehavior == ShowHintBehavior.TOGGLE)
                fadeOutCompleteImage(hintFadeOutDuration)
        }

    }

    // Reshuffle the pieces in the piecesRecycler view
    fun shufflePuzzle() {

        val adapter = this.puzzleAdapter
        if (adapter != null) {
            adapter.shufflePieces()
            // Every item is rebound because shufflePieces can move any piece.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            fadeOutCompleteImage(finalImageFadeOutDuration)
            isPuzzleFinished = false
        }

    }

    override fun onPuzzleFinished() {
        isPuzzleFinished = true

        //Display the image when it's solved if such behavior was enabled
        if (showCompleteImageWhenFinished)
            // The final image uses full alpha instead of hintImageAlpha and never fades out by
            // itself. It stays until shufflePuzzle hides it, or a TOGGLE press does when
            // interactions are not blocked.
            fadeInCompleteImage(1f, finalImageFadeInDuration, false)

        callback?.onPuzzleFinished()
    }

    override fun onMovedPiece() {
        // Any move after finishing clears the flag again, so the blocking options stop applying.
        isPuzzleFinished = false
    }

    //Method called by the adapter to handle the "drag" start based on the user interactions
    override fun onTouch(viewHolder: RecyclerView.ViewHolder, event: MotionEvent?) {

        // Only ACTION_DOWN starts a drag. A null event or any other action is ignored, and
        // ItemTouchHelper follows the gesture after startDrag.
        if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
            if (!showingCompleteImage || !blockInteractionsWhenHintShown) //Preference option to disable user movements while complete image displayed
                if (!isPuzzleFinished || !blockInteractionsWhenFinished) //Preference option to disable user movements once the puzzle is completed
                    mTouchHelper.startDrag(viewHolder)
        }
    }

    //Show the complete image during a custom amount of time (fadeDuration) to a specific alpha value (imageAlpha).
    //If automaticallyFadeOut is true, the image will disappear after a fixed amount of time (hintVisibilityDuration) to 0 alpha value
    private fun fadeInCompleteImage(
        imageAlpha: Float,
        fadeDuration: Long,
        automaticallyFadeOut: Boolean
    ) {
        imageContainer.animate()
            .alpha(imageAlpha)
            .setDuration(fadeDuration)
            .setStartDelay(10L)
            .setListener(hintFadeInAnimationListener(automaticallyFadeOut))
    }

    //Hide the complete image during a custom amount of time (fadeDuration) until it reaches an alpha value of 0
    private fun fadeOutCompleteImage(fadeDuration: Long) {
        imageContainer.animate()
            .alpha(0f)
            .setDuration(fadeDuration)
            .setStartDelay(0L)
            .setListener(hintFadeOutAnimationListener)
    }


}
