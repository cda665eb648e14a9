/*
 * Tests the remaining screens: credits, secondary list, reward, feed and article, favourites,
 * ranking, text, unlocked POIs and QR scanner. Each opens from an intent shaped as the app builds
 * it, mostly through the shared open helper after importContent. The tests read screens through
 * the visible texts of their view trees and drive them with clicks, synthetic pulls and
 * scroll-then-tap on list rows. They check started intents, toasts, dialogs and the stub server's
 * request log. The QR test alone runs in legacy graphics mode and feeds the scanner a generated
 * image through a system property.
 */
package com.dallatix.vdtbase

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dallatix.vdtbase.activities.ExtraActivity
import com.dallatix.vdtbase.activities.FavoritesActivity
import com.dallatix.vdtbase.activities.FeedActivity
import com.dallatix.vdtbase.activities.FeedDetailsActivity
import com.dallatix.vdtbase.activities.PoiActivity
import com.dallatix.vdtbase.activities.QrActivity
import com.dallatix.vdtbase.activities.RankingActivity
import com.dallatix.vdtbase.activities.RewardActivity
import com.dallatix.vdtbase.activities.SecondaryActivity
import com.dallatix.vdtbase.activities.TextActivity
import com.dallatix.vdtbase.activities.UnlockedPoisActivity
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.PoiViewModel
import com.dallatix.vdtbase.support.AlertFragment
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.Sheet
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Jobs 19-25: credits, secondary list, reward, feed, favourites, ranking, text and unlocked POIs, opened as the app opens them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OtherScreensTest : AppTestBase() {
    /**
     * Runs before each test, including the legacy-mode QR test.
     */
    @Before fun graphics() = loadGraphicsConstants()

    /**
     * An explicit component, so that open can load the screen's class by name.
     */
    private fun intent(screen: Class<out Activity>) = Intent(AppApplication.applicationContext(), screen)

    /**
     * Collects texts depth-first in child order. A view that is not VISIBLE hides its whole
     * subtree, whether INVISIBLE or GONE, and blank TextViews are skipped. Buttons are TextViews,
     * so their labels count: a visible layout holding a gone title and a button "Go" gives ["Go"].
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * Starts from the decor view, so dialogs in other windows are not included.
     */
    private fun texts(activity: Activity) = texts(activity.window.decorView)

    /**
     * Returns the first TextView, depth-first, whose text equals text exactly, or null. Unlike
     * texts, it ignores visibility.
     */
    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    /** A finger pulling [view] down from its top. */
    private fun pullDown(view: View) {
        // Eleven events at the horizontal centre, with y running from 20 to 620 in steps of 60 px
        // and 30 ms apart: DOWN first, UP last. Nothing is run afterwards, so the caller advances
        // the loop.
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        (0..10).forEach { i ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30L, action, x, 20f + i * 60f, 0))
        }
    }

    /** Scrolls [list] to the row that shows [text] and taps it. */
    private fun tapRow(list: RecyclerView, text: String) {
        // Scrolls to each position in turn and runs 100 ms so the row is bound. A row that is
        // unbound or lacks the text gives null and the search goes on; firstNotNullOf throws
        // NoSuchElementException if no row matches.
        val row = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            runFor(100)
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { text in texts(it) }
        }
        // Clicks the row's item view, so the row's click handling must sit on the item view
        // itself.
        row.performClick()
    }

    @Test fun extraShowsTheCreditsAndCloses() {
        importContent()
        val extra = open<ExtraActivity>(intent(ExtraActivity::class.java))
        // The highlights run across: hours, the credits gallery, the contacts.
        val highlights = extra.findViewById<RecyclerView>(R.id.rvHighlights)
        assertEquals(3, highlights.adapter!!.itemCount)
        assertTrue(Sheet.QueryManager.getSheet("sht-x-b-title")!!.title in texts(highlights))
        assertTrue(Sheet.QueryManager.getSheet("sht-x-b-text")!!.description in texts(extra.findViewById<RecyclerView>(R.id.rvOther)))
        // Scrolls to the last highlight, because texts sees only rows that are bound and laid out.
        highlights.scrollToPosition(2)
        runFor(300)
        assertTrue(Sheet.QueryManager.getSheet("sht-x-b-contact")!!.title in texts(highlights))
        // The close control is the first child of its container.
        extra.findViewById<View>(R.id.btnCloseContainer).let { (it as ViewGroup).getChildAt(0).performClick() }
        assertTrue(extra.isFinishing)
    }

    @Test fun secondaryListOpensTheOutputOfTheItemTapped() {
        importContent()
        val secondary = open<SecondaryActivity>(intent(SecondaryActivity::class.java).putExtra("EXTRA_PATH_UUID", "pth-links"))
        val list = secondary.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(4, list.adapter!!.itemCount)
        tapRow(list, Sheet.QueryManager.getSheet("sht-l-site")!!.title)
        // Tapping the site item must start an intent whose data is the site's address.
        assertEquals("https://www.example.org/", shadowOf(secondary).nextStartedActivity.dataString)
        tapRow(list, Sheet.QueryManager.getSheet("sht-l-feed")!!.title)
        val feed = shadowOf(secondary).nextStartedActivity
        assertEquals(FeedActivity::class.java.name, feed.component!!.className)
        // The feed item passes its sheet's subtitle as the feed URL.
        assertEquals(Sheet.QueryManager.getSheet("sht-l-feed")!!.subtitle, feed.getStringExtra("EXTRA_FEED_URL"))
    }

    @Test fun aWonMuseumGameUnlocksTheRewardCardWhoseScreenOpensItsLink() {
        importContent()
        val museum = Path.QueryManager.getPath("pth-museum")!!
        // The museum's last POI in the view model list, the one the comments call poi-m4.
        val m4 = AppDataProvider.getPoiActivityViewModel(museum.id).poiViewModelList.last()
        // poi-m4 was found earlier (its beacon); its page, as the path map opens it, starts its game, which is won
        Preferences.addPoiStatus(m4.uuidEntrySheet, museum.uuid, PoiViewModel.PoiStatus.VISITED)
        // setup runs the POI page, which at once starts its game for a result, read just below.
        val controller = Robolectric.buildActivity(PoiActivity::class.java,
            intent(PoiActivity::class.java).putExtra("EXTRA_PATH_ID", museum.id).putExtra("EXTRA_POI_ID", m4.idPoi)).setup()
        val poi = controller.get()
        val game = shadowOf(poi).nextStartedActivityForResult
        // Stopping the page before delivering the result, and restarting it after, mimics a return
        // from the game screen; RESULT_OK with no data counts as a win.
        controller.pause().stop()
        shadowOf(poi).receiveResult(game.intent, Activity.RESULT_OK, null)
        controller.restart().resume()
        runFor(500)
        // the reward alert's OK, then back to the home, whose reward card now opens the reward screen
        tapFirstButton(poi.supportFragmentManager.fragments.filterIsInstance<AlertFragment>().single())
        poi.onBackPressed()
        controller.pause().stop().destroy()
        val reward = openFromMain("Your reward") as RewardActivity
        assertTrue("Your reward" in texts(reward))
        // The reward screen's Go button, found by its label; !! fails if no view has that text.
        withText(reward.window.decorView, reward.getString(R.string.go))!!.performClick()
        assertEquals("https://www.example.org/premio", shadowOf(reward).nextStartedActivity.dataString)
    }

    @Test fun feedListsTheRssArticlesRefreshesAndOpensOne() {
        importContent()
        val path = Path.QueryManager.getPath("pth-news")!!
        val item = Sheet.QueryManager.getSheet("sht-n-list")!!.sheetItemList[0]
        // Opens the feed that the news path's list sheet outputs for its first item.
        val feed = open<FeedActivity>(AppDataProvider.getOutput(item.id, path.id)!!)
        runFor(2000)
        val list = feed.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(3, list.adapter!!.itemCount)
        assertFalse(feed.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing)
        // Counts the feed requests the stub server has seen so far, so the pull must add exactly
        // one.
        val requests = cms.requests().count { it.contains("/feed/") }
        pullDown(feed.findViewById(R.id.refresh))
        // The spinner's animation runs as the screen is drawn; the refresh starts when it ends.
        repeat(40) { drawFrame(feed); runFor(50) }
        assertEquals(requests + 1, cms.requests().count { it.contains("/feed/") })
        assertEquals(3, list.adapter!!.itemCount)
        // Tapping the second article's row must start an intent whose data is that article's link.
        tapRow(list, feed.feedArticles[1].title)
        assertEquals(feed.feedArticles[1].link, shadowOf(feed).nextStartedActivity.dataString)

        // Nothing in the app opens the article screen; a caller gives it the article the list holds.
        val article = feed.feedArticles[0]
        val details = open<FeedDetailsActivity>(intent(FeedDetailsActivity::class.java).putExtra("article", article))
        // It shows the texts when its shared-element transition ends: the system ends it.
        val transition = details.window.sharedElementEnterTransition
        // Calls onTransitionEnd on every listener of the shared-element enter transition, read
        // from its private mListeners field. toList copies the list first, so a listener that
        // removes itself during the call does not upset the loop.
        ReflectionHelpers.getField<List<android.transition.Transition.TransitionListener>>(transition, "mListeners").toList().forEach { it.onTransitionEnd(transition) }
        runFor(500)
        assertTrue(texts(details).containsAll(listOf("06 May 2024", article.title)))
        // The article body goes into the WebView through loadDataWithBaseURL; the shadow keeps the
        // last data passed.
        assertTrue(shadowOf(details.findViewById<android.webkit.WebView>(R.id.feedDetailText)).lastLoadDataWithBaseURL.data.contains(article.content))
    }

    @Test fun favouritePoisOpenTheirPage() {
        importContent()
        // As the POI page's favourite button stores it; the other's path a content update removed.
        Preferences.addFavorite("pth-museum_poi-m2")
        Preferences.addFavorite("pth-removed_poi-r9")
        val favorites = open<FavoritesActivity>(intent(FavoritesActivity::class.java))
        val poi = Poi.QueryManager.getPoi("poi-m2")!!
        tapRow(favorites.findViewById(R.id.recyclerView), poi.title)
        val page = shadowOf(favorites).nextStartedActivity
        assertEquals(PoiActivity::class.java.name, page.component!!.className)
        assertEquals(poi.id, page.getLongExtra("EXTRA_POI_ID", -1))
        assertEquals(Path.QueryManager.getPath("pth-museum")!!.id, page.getLongExtra("EXTRA_PATH_ID", -1))
    }

    @Test fun rankingSaysThereIsNoneAndCloses() {
        // Opened without importing content, the ranking shows a toast and finishes itself.
        val ranking = open<RankingActivity>(intent(RankingActivity::class.java))
        runFor(500)
        assertEquals("No ranking available", ShadowToast.getTextOfLatestToast())
        assertTrue(ranking.isFinishing)
    }

    @Test fun textAndUnlockedPoisScreensShowTheirLayouts() {
        val text = open<TextActivity>(intent(TextActivity::class.java))
        val unlocked = open<UnlockedPoisActivity>(intent(UnlockedPoisActivity::class.java))
        // The title is the only visible text on the unlocked POIs screen.
        assertEquals(listOf(unlocked.getString(R.string.unlocked_pois_title)), texts(unlocked))
        assertFalse(text.isFinishing)
    }

    @Test fun feedThatCannotBeLoadedLeavesAnEmptyListWithoutTheSpinner() {
        // The URL is the stub's base URL cut before "/ncore", followed by a feed file the stub
        // does not have.
        val feed = open<FeedActivity>(intent(FeedActivity::class.java).putExtra("EXTRA_FEED_URL", cms.baseUrl().substringBefore("/ncore") + "/feed/missing.xml"))
        runFor(2000)
        assertEquals(0, feed.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertFalse(feed.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing)
        assertFalse(feed.isFinishing)
    }

    @Test @GraphicsMode(GraphicsMode.Mode.LEGACY) fun unknownQrCodeIsRefusedAndTheScannerStaysOpenForAnotherTry() {
        importContent()
        val image = File.createTempFile("qrcode", ".png")
        // Encodes the text into a 200×200 QR matrix; each set module becomes a black pixel and
        // every other pixel white.
        val matrix = QRCodeWriter().encode("NOT-A-MUSEUM-CODE", BarcodeFormat.QR_CODE, 200, 200)
        ImageIO.write(BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).apply {
            for (x in 0 until 200) for (y in 0 until 200) setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        }, "png", image)
        // The image path is passed through the codescanner.image system property; the finally
        // block clears it and deletes the temporary file even if an assertion fails.
        System.setProperty("codescanner.image", image.path)
        try {
            // Grants the camera permission first, so the scanner screen can start.
            shadowOf(AppApplication.instance).grantPermissions(android.Manifest.permission.CAMERA)
            val qr = open<QrActivity>(intent(QrActivity::class.java).putExtra("ID_PATH", Path.QueryManager.getPath("pth-qrhunt")!!.id))
            runFor(1500)
            // The latest dialog must be the refusal, an AlertDialog carrying the invalid-code
            // message.
            val refusal = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(qr.getString(R.string.not_valid_qrcode), refusal.findViewById<TextView>(android.R.id.message)!!.text)
            refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            runFor(1500)
            assertFalse(qr.isFinishing)
            // After OK, a different dialog (not the dismissed refusal) is showing and the scanner
            // screen has not finished.
            assertTrue(ShadowDialog.getLatestDialog() !== refusal && ShadowDialog.getLatestDialog().isShowing)
        } finally {
            System.clearProperty("codescanner.image")
            image.delete()
        }
    }
}
