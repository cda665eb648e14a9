package com.dallatix.vdtbase

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.vdtbase.Screens.launch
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
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 6: the home's categories of path cards, what a tap on a card opens, and a notification's tap. */
class MainScreenTest : AppTestBase() {
    /** The home as the flow opens it, its cards filled in. */
    private fun home(): MainActivity {
        val main = launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity
        runFor(1500)
        return main
    }

    /** The category rows, each as its title and its cards (scrolled to one by one) as they show. */
    private fun <T> MainActivity.eachCard(read: (category: String, card: View) -> T?): List<T> {
        val rows = binding.recyclerView
        val found = ArrayList<T>()
        for (r in 0 until rows.adapter!!.itemCount) {
            if (found.isNotEmpty() && found[0] is View) break
            rows.scrollToPosition(r)
            runUntil { rows.findViewHolderForAdapterPosition(r) != null }
            val row = rows.findViewHolderForAdapterPosition(r)!!.itemView
            val category = texts(row.findViewById(R.id.lblTitle)).single()
            val cards = row.findViewById<RecyclerView>(R.id.recyclerView)
            for (i in 0 until cards.adapter!!.itemCount) {
                if (found.isNotEmpty() && found[0] is View) break
                cards.scrollToPosition(i)
                runUntil { cards.findViewHolderForAdapterPosition(i) != null }
                read(category, cards.findViewHolderForAdapterPosition(i)!!.itemView)?.let { found += it }
            }
        }
        return found
    }

    /** Taps the card titled [title] (scrolled to) and gives the screen it starts, if any. */
    private fun MainActivity.tapCard(title: String): Intent? {
        eachCard { _, card -> card.takeIf { it.title() == title } }
        Screens.run { tapText(title) }
        runFor(300)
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
        Robolectric.buildActivity(PlaylistActivity::class.java, playlist).setup().pause().stop().destroy()

        (main.binding.root as ViewGroup).getChildAt(0).let { (it as ViewGroup).getChildAt(0) as ImageButton }.performClick()
        assertEquals(ExtraActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test fun aPathNotDownloadedAsksDownloadsThenOpensAndLosesItsBadge() {
        importOnly("pth-intro", "pth-extra", "pth-links")
        val main = home()
        fun downloadAndOpen(title: String): Intent {
            assertNull(main.tapCard(title))
            shownDialog().tap(DialogInterface.BUTTON_POSITIVE)
            runUntil { shadowOf(main).peekNextStartedActivity() != null }
            return shadowOf(main).nextStartedActivity
        }

        // a card of the tours row is refreshed in place; one in the other rows has the home refilled
        assertEquals("pth-city", downloadAndOpen("Football in Florence").getStringExtra("EXTRA_PATH_UUID"))
        assertEquals(FeedActivity::class.java.name, downloadAndOpen("News").component!!.className)

        assertNotNull(Path.QueryManager.getPath("pth-city"))
        runFor(500)
        val badges = main.eachCard { _, card -> card.title() to card.badge() }.toMap()
        assertFalse(badges["Football in Florence"]!!)
        assertTrue(badges["QR hunt"]!!)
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
