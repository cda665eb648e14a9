package com.dallatix.vdtbase

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.vdtbase.Screens.launch
import com.dallatix.vdtbase.Screens.offline
import com.dallatix.vdtbase.adapters.CategoryDataBindingAdapter
import com.dallatix.vdtbase.Screens.runUntil
import com.dallatix.vdtbase.Screens.shownDialog
import com.dallatix.vdtbase.Screens.tap
import com.dallatix.vdtbase.Screens.texts
import com.dallatix.vdtbase.activities.ExtraActivity
import com.dallatix.vdtbase.activities.FeedActivity
import com.dallatix.vdtbase.activities.MainActivity
import com.dallatix.vdtbase.activities.PathActivity
import com.dallatix.vdtbase.activities.PlaylistActivity
import com.dallatix.vdtbase.activities.QrActivity
import com.dallatix.vdtbase.activities.SecondaryActivity
import com.dallatix.vdtbase.activities.SplashActivity
import com.dallatix.vdtbase.support.AlertFragment
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.flow.count
import kotlinx.coroutines.runBlocking
import org.junit.Test
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 6: the home's categories of path cards, what a tap on a card opens, and a notification's tap. */
class MainScreenTest : AppTestBase() {
    /** The home as the flow opens it. */
    private fun home() = launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity

    /** Reads the cards row by row, each scrolled to once its category's paths have arrived; stops at the first read when [first]. */
    private fun <T> MainActivity.eachCard(first: Boolean = false, read: (category: String, card: View) -> T?): List<T> {
        val rows = binding.recyclerView
        val found = ArrayList<T>()
        for (r in 0 until rows.adapter!!.itemCount) {
            rows.scrollToPosition(r)
            runUntil { rows.findViewHolderForAdapterPosition(r) != null }
            val row = rows.findViewHolderForAdapterPosition(r)!!.itemView
            val cards = row.findViewById<RecyclerView>(R.id.recyclerView)
            val paths = runBlocking { (rows.adapter as CategoryDataBindingAdapter).items[r].list.count() }
            runUntil { cards.adapter?.itemCount == paths }
            for (i in 0 until paths) {
                cards.scrollToPosition(i)
                runUntil { cards.findViewHolderForAdapterPosition(i) != null }
                read(texts(row.findViewById(R.id.lblTitle)).single(), cards.findViewHolderForAdapterPosition(i)!!.itemView)?.let { found += it }
                if (first && found.isNotEmpty()) return found
            }
        }
        return found
    }

    /** Taps the card titled [title] (scrolled to) and gives the screen it starts, if any. */
    private fun MainActivity.tapCard(title: String): Intent? {
        eachCard(first = true) { _, card -> card.takeIf { it.title() == title } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a card takes one tap a second
        Screens.run { tapText(title) }
        return shadowOf(this).nextStartedActivity
    }

    /** The download badge in a path card's corner, if it shows one. */
    private fun View.badge() = (findViewWithTag<ViewGroup>("pathCard")?.getChildAt(1) as ImageView?)?.drawable != null

    private fun View.title() = findViewById<TextView>(R.id.lblTitle).text.toString()

    private fun importOnly(vararg uuids: String) = importContent { PathListStatus.QueryManager.getAllPathsListStatus().filter { it.uuid in uuids }.map { it.id } }

    @Test fun homeShowsCategoriesOfCardsWithDownloadBadges() {
        // as the start leaves it: the paths checked last and one tour downloaded
        importOnly("pth-intro", "pth-extra", "pth-links", "pth-museum")
        val cards = home().eachCard { category, card ->
            "$category: ${card.title()}" + if (card.badge()) " (download)" else ""
        }

        assertEquals(listOf("Tours: Audio guide (download)", "Tours: Football in Florence (download)", "Tours: Football Museum",
            "Tours: QR hunt (download)", "Tours: VIP tour (download)", "More: Useful links", "More: News", "More: Your reward"), cards)
    }

    @Test fun aCardOpensTheScreenItsTagNames() {
        importContent()
        val main = home()

        assertEquals("pth-museum", main.tapCard("Football Museum")!!.apply { assertEquals(PathActivity::class.java.name, component!!.className) }.getStringExtra("EXTRA_PATH_UUID"))
        assertEquals(Path.QueryManager.getPath("pth-qrhunt")!!.id, main.tapCard("QR hunt")!!.apply { assertEquals(QrActivity::class.java.name, component!!.className) }.getLongExtra("ID_PATH", -1))
        assertEquals(SecondaryActivity::class.java.name, main.tapCard("Useful links")!!.component!!.className)
        // the reward stays locked until a game is won
        assertNull(main.tapCard("Your reward"))
        assertTrue(main.supportFragmentManager.fragments.any { it is AlertFragment })

        val playlist = main.tapCard("Audio guide")!!
        assertEquals(Path.QueryManager.getPath("pth-audioguide")!!.id, playlist.getLongExtra("EXTRA_PATH_ID", -1))
        // the playlist finds its path (it closes without one), and closes without a crash
        Robolectric.buildActivity(PlaylistActivity::class.java, playlist).setup().apply { assertFalse(get().isFinishing) }.pause().stop().destroy()

        (main.binding.root as ViewGroup).getChildAt(0).let { (it as ViewGroup).getChildAt(0) as ImageButton }.performClick()
        assertEquals(ExtraActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test fun aPathNotDownloadedAsksDownloadsThenOpensAndLosesItsBadge() {
        importOnly("pth-intro", "pth-extra", "pth-links")
        val main = home()
        // offline, the tap says it can't download, and nothing opens
        assertNull(offline { main.tapCard("Football in Florence") })
        assertEquals(main.getString(R.string.error_toast_unable_to_download_path), ShadowToast.getTextOfLatestToast())

        fun downloadAndOpen(title: String): Intent {
            assertNull(main.tapCard(title))
            shownDialog().tap(DialogInterface.BUTTON_POSITIVE)
            runUntil { shadowOf(main).peekNextStartedActivity() != null }
            return shadowOf(main).nextStartedActivity
        }

        // a card of the tours row is refreshed in place; one in the other rows has the home refilled
        assertEquals("pth-city", downloadAndOpen("Football in Florence").getStringExtra("EXTRA_PATH_UUID"))
        assertEquals(FeedActivity::class.java.name, downloadAndOpen("News").component!!.className)
        // the reward, downloaded as the home is refilled, is still locked: its alert's OK closes it
        assertNull(main.tapCard("Your reward"))
        shownDialog().tap(DialogInterface.BUTTON_POSITIVE)
        runUntil { main.supportFragmentManager.fragments.any { it is AlertFragment } }
        tapFirstButton(main.supportFragmentManager.fragments.filterIsInstance<AlertFragment>().single())
        runFor(500)
        assertTrue(main.supportFragmentManager.fragments.none { it is AlertFragment })

        assertNotNull(Path.QueryManager.getPath("pth-city"))
        val badges = main.eachCard { _, card -> card.title() to card.badge() }.toMap()
        assertFalse(badges["Football in Florence"]!!)
        assertTrue(badges["QR hunt"]!!)
    }

    @Test fun aPathOfAnExpandedCategoryDownloadsThenOpens() {
        // the "More" row shows its stored paths' items in place of their cards
        val categories = listOf("it", "en").map { File(content, "$it/categories.json") }
        val given = categories.map { it.readText() }
        categories.forEach { it.writeText(it.readText().replace("\"tag\": \"secondary\"", "\"tag\": \"secondary expanded\"")) }
        try {
            importOnly("pth-intro", "pth-extra", "pth-links")
            val main = home()
            assertNull(main.tapCard("News"))
            shownDialog().tap(DialogInterface.BUTTON_POSITIVE)
            runUntil { shadowOf(main).peekNextStartedActivity() != null }
            assertEquals(FeedActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        } finally {
            categories.zip(given).forEach { (file, text) -> file.writeText(text) }
        }
    }

    @Test fun anAlertShownWhenTheHomeIsRecreatedGoesWithoutACrash() {
        importContent()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        // the locked reward's alert
        assertNull(home.get().tapCard("Your reward"))
        assertTrue(home.get().supportFragmentManager.fragments.any { it is AlertFragment })
        home.recreate()
        runFor(500)
        assertTrue(home.get().supportFragmentManager.fragments.none { it is AlertFragment })
    }

    @Test fun aNotificationTapOpensWhatTheBehavioursPick() {
        val tap = Intent().putExtra("google.message_id", "m1")
        // without the news stored the behaviours pick nothing, and the start goes on as usual
        Robolectric.buildActivity(SplashActivity::class.java, tap).setup().apply { assertFalse(get().isFinishing) }.destroy()
        importContent()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()

        val started = shadowOf(splash).nextStartedActivity
        assertEquals(FeedActivity::class.java.name, started.component!!.className)
        assertEquals(cms.baseUrl().substringBefore("/ncore") + "/feed/rss-en.xml", started.getStringExtra("EXTRA_FEED_URL"))
        assertTrue(splash.isFinishing)
    }
}
