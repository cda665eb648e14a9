/*
 * Tests the media screens (scratch, discover slider, gallery, image map and video) under
 * Robolectric's native graphics. Most tests import the stub content and ask
 * AppDataProvider.getOutput for one sheet item of the museum path, then bring the screen up with
 * open. They drive it with touch gestures dispatched straight to views and check the result by
 * reading pixels from drawn bitmaps, seek bar progress, pager pages or activity results. Waits use
 * runFor in fixed steps, and until polls with a 30-second wall-clock limit. The top-level helpers
 * are internal, so other test classes such as OtherScreensTest call them too.
 */
package com.dallatix.vdtbase

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dallatix.vdtbase.activities.DiscoverFullscreenActivity
import com.dallatix.vdtbase.activities.DiscoverIntroActivity
import com.dallatix.vdtbase.activities.GalleryFullscreenActivity
import com.dallatix.vdtbase.activities.GalleryIntroActivity
import com.dallatix.vdtbase.activities.ImageMappingActivity
import com.dallatix.vdtbase.activities.ScratchFullscreenActivity
import com.dallatix.vdtbase.activities.ScratchIntroActivity
import com.dallatix.vdtbase.activities.VideoActivity
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.DiscoverViewModel
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.vdtbase.support.AppMediaSource
import com.dallatix.vdtbase.support.PinView
import com.dallatix.virtuallyyours.core.models.MediaFile
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Sheet
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import it.marcomirisola.SlideToRevealImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.FileInputStream

/** Native graphics: their JNI constants load on the test's thread, as a decoder thread cannot load them. */
internal fun loadGraphicsConstants() {
    // The decoded bitmap is thrown away; only the decode done on the calling thread matters. The
    // path is relative, so it resolves against the working directory of the test run.
    FileInputStream("stubs/cms/content/media/puzzle.png").use { BitmapFactory.decodeFileDescriptor(it.fd) }
}

/** Brings up the screen that [intent] names, as the system starts it, and lets it settle. */
internal fun <T : Activity> AppTestBase.open(intent: Intent): T {
    // T is erased at runtime, so a wrong T only fails as a ClassCastException where the caller
    // uses the result. The intent must name an explicit component: with an implicit intent,
    // component!! throws.
    @Suppress("UNCHECKED_CAST")
    val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    // setup has already run create, start and resume; the 1500 ms lets delayed work and animations
    // run before the caller inspects the screen.
    runFor(1500)
    return activity
}

/** Draws a frame of the screen at the time now, as the display would: animations and zoomable images move on when drawn. */
internal fun drawFrame(activity: Activity): Bitmap {
    val view = activity.window.decorView
    // Sets the private mDrawingTime field in the decor view's AttachInfo, through reflection, to
    // the current uptime, so that time-based drawing in view.draw sees the present moment rather
    // than an old value.
    ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(view, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
    // The whole window is drawn into one bitmap, so callers index it with window coordinates. The
    // decor view must already be laid out: a zero width or height makes createBitmap throw.
    return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
}

/** Jobs 14-18: the media screens, each opened with the intent the data provider builds for its sheet item. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaScreensTest : AppTestBase() {
    /**
     * Runs before each test, so the constants are loaded before any screen decodes an image.
     */
    @Before fun graphics() = loadGraphicsConstants()

    /** AppDataProvider.getOutput for the item [itemUuid] of the museum's sheet [sheetUuid], as a POI page's extra button asks it. */
    private fun output(sheetUuid: String, itemUuid: String): Intent {
        // The import runs first because the sheet and path lookups below read the imported store.
        importContent()
        // getSheet!! throws if the sheet is missing, and single throws unless exactly one item of
        // the sheet has that uuid.
        val item = Sheet.QueryManager.getSheet(sheetUuid)!!.sheetItemList.single { it.uuid == itemUuid }
        // The path is always pth-museum, whatever the sheet; !! makes the test fail at once if
        // getOutput builds no intent.
        return AppDataProvider.getOutput(item.id, Path.QueryManager.getPath("pth-museum")!!.id)!!
    }

    /**
     * Checks done, then runs 100 ms and checks again, failing with "timed out" once 30 s of
     * wall-clock time have passed (the limit does not use the looper's clock). For example, a view
     * that is ready after 700 ms of looper time takes seven rounds.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) { check(System.currentTimeMillis() < end) { "timed out" }; runFor(100) }
    }

    private fun pixel(view: View, x: Int, y: Int): Int {
        // Draws only this view, so x and y are view-local coordinates, unlike drawFrame, which
        // draws the whole window.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(x, y)
    }

    /**
     * Sends one gesture: the first point is DOWN, the last is UP and any in between are MOVE. All
     * events share downTime t and are 20 ms apart; three points give DOWN at t, MOVE at t+20 and
     * UP at t+40. Two equal points make a tap in place.
     */
    private fun touch(view: View, vararg points: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // Events go straight to this view's dispatchTouchEvent, not through the window, with
            // meta state 0.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x, y, 0))
        }
        // Lets the view react (progress, redraw, click handling) before the caller checks it.
        runFor(300)
    }

    /** The cover hides the image until the finger clears it; refresh lays the cover again. */
    private fun scratchScratchesAndRefreshes(screen: Activity, refresh: View) {
        val scratch = screen.findViewById<View>(R.id.scratchView)
        // The view's offset in the window, so that its centre can be found in drawFrame's
        // whole-window bitmap.
        val at = IntArray(2).also { scratch.getLocationInWindow(it) }
        val (cx, cy) = scratch.width / 2 to scratch.height / 2
        fun shown() = drawFrame(screen).getPixel(at[0] + cx, at[1] + cy)
        // The reference colour is the top-left pixel of the scratch image's file, read from the
        // app's data directory; the checks take it as the colour the centre shows once uncovered.
        val image = BitmapFactory.decodeFile(AppMediaSource.appendDataDir(MediaFile.QueryManager.getMedia("med-m-scratch-1")!!.fileName)).getPixel(0, 0)
        val covered = shown()
        // Before any scratching, the centre must differ from the image, which shows that the cover
        // is drawn.
        assertNotEquals(image, covered)
        // One horizontal stroke along the middle, from the left edge through the centre to the
        // right edge.
        touch(scratch, 0f to cy.toFloat(), cx.toFloat() to cy.toFloat(), scratch.width.toFloat() to cy.toFloat())
        assertEquals(image, shown())
        // After refresh the centre must show exactly the pixel value it had before scratching.
        refresh.performClick()
        assertEquals(covered, shown())
    }

    /**
     * The intro's refresh is R.id.refresh, while the full screen's refresh is the inner
     * R.id.button of its btnRefresh container; the full screen is the activity that the intro's
     * fullscreen button starts.
     */
    @Test fun scratchIntroAndFullScreenUncoverTheImageAndRefreshCoversIt() {
        val intro = open<ScratchIntroActivity>(output("sht-m-poi3", "si-m-p3-scratch"))
        scratchScratchesAndRefreshes(intro, intro.findViewById(R.id.refresh))

        intro.findViewById<View>(R.id.fullscreenButton).performClick()
        val full = nextScreen(intro) as ScratchFullscreenActivity
        runFor(1500)
        scratchScratchesAndRefreshes(full, full.findViewById<View>(R.id.btnRefresh).findViewById(R.id.button))
    }

    @Test fun discoverSliderRevealsTheSecondImage() {
        val intro = open<DiscoverIntroActivity>(output("sht-m-poi2", "si-m-p2-slide"))
        val slider = intro.findViewById<SlideToRevealImage>(R.id.slideToReveal)
        // The sample point lies at three quarters of the width and a third of the height; sliding
        // the bar to the end must change its colour.
        val right = slider.width * 3 / 4
        val before = pixel(slider, right, slider.height / 3)
        val bar = slider.seekBars[0]
        // Drags from the bar's middle to its right edge, which must leave the progress at 100.
        touch(bar, bar.width / 2f to bar.height / 2f, bar.width.toFloat() to bar.height / 2f)
        assertEquals(100, bar.progress)
        assertNotEquals(before, pixel(slider, right, slider.height / 3))

        intro.findViewById<View>(R.id.fullscreenButton).performClick()
        val full = nextScreen(intro) as DiscoverFullscreenActivity
        runFor(1000)
        // Opened from the intro's two images, the full screen shows exactly one seek bar.
        assertEquals(1, full.findViewById<SlideToRevealImage>(R.id.slideToReveal).seekBars.size)

        // a discover of one image has no slider: the screen goes to the background and closes
        val model = full.intent.getParcelableExtra<DiscoverViewModel>("PARCELABLE_VIEW_MODEL")!!
        // Rebuilds the full screen from a copy of its own intent, whose view model copy keeps only
        // the first image path.
        val single = Robolectric.buildActivity(DiscoverFullscreenActivity::class.java,
            Intent(full.intent).putExtra("PARCELABLE_VIEW_MODEL", model.copy(imagePaths = arrayListOf(model.imagePaths[0])))).setup()
        // The screen is paused and stopped, and its state saved, before the close button is
        // clicked.
        single.pause().stop().saveInstanceState(Bundle())
        single.get().findViewById<View>(R.id.btnClose).findViewById<View>(R.id.button).performClick()
        assertTrue(single.get().isFinishing)
    }

    @Test fun galleryFullScreenReturnsThePageShown() {
        val full = open<GalleryFullscreenActivity>(output("sht-m-poi2", "si-m-p2-images"))
        val pager = full.findViewById<ViewPager>(R.id.vpPager)
        // The pager's first child is the first page's image view. Each poll draws a frame, because
        // the view's readiness is checked only after drawing.
        until { drawFrame(full); (pager.getChildAt(0) as SubsamplingScaleImageView).isReady }
        assertEquals(2, pager.adapter!!.count)
        // Selects the second page (index 1). Closing must then report result code 1 and carry
        // index 1 under CURRENT_GALLERY_IMAGE_INDEX.
        pager.currentItem = 1
        full.findViewById<View>(R.id.btnClose).findViewById<View>(R.id.button).performClick()
        assertEquals(1, shadowOf(full).resultCode)
        assertEquals(1, shadowOf(full).resultIntent.getIntExtra(GalleryFullscreenActivity.CURRENT_GALLERY_IMAGE_INDEX, -1))
    }

    @Test fun imageMappingPinOpensItsGalleryWhoseFullScreenReturnsThePage() {
        val map = open<ImageMappingActivity>(output("sht-m-poi3", "si-m-p3-imap"))
        val pins = map.findViewById<PinView>(R.id.map)
        // As with the gallery, each poll draws a frame until the pin view reports ready.
        until { drawFrame(map); pins.isReady }
        runFor(500)
        // Converts the first marker's point in the source image into view coordinates, so the
        // touch lands on the pin as drawn.
        val p = pins.sourceToViewCoord(pins.getMarkers()[0].pointF!!)!!
        // DOWN and UP at the same point: a tap on the pin.
        touch(pins, p.x to p.y, p.x to p.y)
        runFor(800)
        val intro = nextScreen(map) as GalleryIntroActivity
        runFor(1500)
        assertEquals(Sheet.QueryManager.getSheet("sht-m-im1")!!.title, intro.findViewById<TextView>(R.id.galleryTitle).text)
        assertEquals(2, intro.findViewById<ViewPager>(R.id.vpPager).adapter!!.count)
        intro.findViewById<View>(R.id.fullscreenButton).performClick()
        // The fullscreen gallery is started for a result. The test hands back result 1 with index
        // 1, as the fullscreen screen returns it, and checks that the intro's pager moves to that
        // page.
        val request = shadowOf(intro).nextStartedActivityForResult
        assertEquals(GalleryFullscreenActivity::class.java.name, request.intent.component!!.className)
        shadowOf(intro).receiveResult(request.intent, 1, Intent().putExtra(GalleryFullscreenActivity.CURRENT_GALLERY_IMAGE_INDEX, 1))
        assertEquals(1, intro.findViewById<ViewPager>(R.id.vpPager).currentItem)
    }

    @Test fun videoPlaysTheNamedFileFromTheContents() {
        importContent()
        // As OutputRelationListener builds it for a video gallery; the content has no video, so a sound file stands in.
        val name = MediaFile.QueryManager.getMedia("med-m-audio1-1")!!.fileName
        // The intent is built by hand with the file name and a colour extra, not through
        // getOutput.
        val intent = Intent(AppApplication.applicationContext(), VideoActivity::class.java)
            .putExtra("EXTRA_VIDEO_NAME", name).putExtra("EXTRA_COLOR", "#0D47A1")
        val controller = Robolectric.buildActivity(VideoActivity::class.java, intent).setup()
        val video = controller.get()
        val player = video.findViewById<PlayerView>(R.id.videoView).player!!
        // The player's media URI must be the file name joined to the app's data directory by
        // AppMediaSource.appendDataDir.
        assertEquals(AppMediaSource.appendDataDir(name), player.currentMediaItem!!.playbackProperties!!.uri.toString())
        // The screen finishes by itself; once it has, the player must have reached STATE_ENDED.
        until { video.isFinishing }
        assertEquals(Player.STATE_ENDED, player.playbackState)
    }
}
