/*
 * Tests the audio guide's PlaylistActivity and the bare AudioActivity under Robolectric. The first
 * test plays a track, moves to the next one and goes back through the track sheet. At each step it
 * checks the play button's selection and image, the SeekArc, and the visibility of the previous
 * and next buttons at either end. Another test holds every Dispatchers.Default worker while the
 * guide opens and checks that the track still plays. The last two build screens with no extras and
 * check that they start and are torn down without throwing.
 */
package com.dallatix.vdtbase

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dallatix.vdtbase.activities.AudioActivity
import com.dallatix.vdtbase.activities.PlaylistActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.util.concurrent.CountDownLatch

/** Job 11: the audio guide's playlist and the audio screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaylistTest : ScreenTest() {
    /**
     * True when the ImageView's drawable shares its constantState with a freshly loaded drawable
     * of that resource, so the check fails after the button switches to another image.
     */
    private fun shows(screen: android.app.Activity, id: Int, drawable: Int) = screen.findViewById<ImageView>(id)!!.drawable.constantState == ContextCompat.getDrawable(screen, drawable)!!.constantState

    /** The arc moves on while the track plays (its player runs on a thread of its own). */
    private fun arcMoves(arc: SeekArc): Boolean {
        // Up to 40 rounds, each idling the main looper's clock by 10 ms and sleeping 10 ms of real
        // time for the player's own thread, give the arc about 400 ms to move before false is
        // returned.
        repeat(40) {
            if (arc.progress > 0f) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        return false
    }

    @Test fun playlistPlaysItsTracksAndMovesBetweenThem() {
        importContent()
        val playlist = openFromMain("Audio guide") as PlaylistActivity
        frames(playlist, 1000)
        val pager = playlist.findViewById<ViewPager2>(R.id.vpPager)!!
        val play = playlist.findViewById<ImageView>(R.id.btnPlayPause)!!
        val arc = playlist.findViewById<SeekArc>(R.id.seekArc)!!
        // Two tracks: on the first page btnPrevious is INVISIBLE, which keeps its space, and the
        // last page hides btnNext.
        assertEquals(2, pager.adapter!!.itemCount)
        assertTrue(texts(playlist).contains("Track 1: The beginning"))
        assertEquals(View.INVISIBLE, playlist.findViewById<View>(R.id.btnPrevious)!!.visibility)

        // play: the button shows pause and the arc follows the track
        play.performClick()
        // Playing marks the button selected and swaps its image to pausa_playlist, and the arc
        // must then move off zero.
        assertTrue(play.isSelected)
        assertTrue(shows(playlist, R.id.btnPlayPause, R.drawable.pausa_playlist))
        assertTrue(arcMoves(arc))

        // next: the track stops and rewinds, the second one comes
        playlist.findViewById<View>(R.id.btnNext)!!.performClick()
        frames(playlist, 1000)
        // Next stops the track: the pager shows item 1, the button is unselected with the play
        // image back, and the arc has rewound to exactly 0.
        assertEquals(1, pager.currentItem)
        assertFalse(play.isSelected)
        assertTrue(shows(playlist, R.id.btnPlayPause, R.drawable.play_playlist))
        assertEquals(0f, arc.progress)
        assertEquals(View.INVISIBLE, playlist.findViewById<View>(R.id.btnNext)!!.visibility)

        // the track sheet lists both, the current one selected; a tap on the first goes back to it
        val sheet = playlist.findViewById<View>(R.id.bottomPlaylistSheet)!!
        sheet.findViewById<View>(R.id.btnOpenClose)!!.performClick()
        frames(playlist, 1000)
        val rows = sheet.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(2, rows.adapter!!.itemCount)
        // Row 0 is the first track, so tapping it must bring the pager back to item 0.
        rows.getChildAt(0).performClick()
        frames(playlist, 1000)
        assertEquals(0, pager.currentItem)
    }

    @Test fun playlistOpensWhileTheBackgroundThreadsAreBusy() {
        importContent()
        // other work holds every background worker as the user opens the audio guide
        val workers = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)
        val holding = CountDownLatch(workers)
        val release = CountDownLatch(1)
        try {
            val playlist = openFromMain("Audio guide") {
                // Each coroutine counts down holding and then blocks on release, so
                // holding.await() returns only when every launched coroutine is running and stuck.
                repeat(workers) { GlobalScope.launch(Dispatchers.Default) { holding.countDown(); release.await() } }
                holding.await()
            } as PlaylistActivity
            frames(playlist, 500)
            playlist.findViewById<View>(R.id.btnPlayPause)!!.performClick()
            assertTrue(arcMoves(playlist.findViewById<SeekArc>(R.id.seekArc)!!))
        } finally {
            // Release happens in finally so the blocked workers are freed even when an assertion
            // fails, which keeps the process-wide Default pool usable for later tests.
            release.countDown()
        }
    }

    @Test fun playlistOpenedWithoutAPathClosesWithoutACrash() {
        // Built with no intent and so no path, the playlist finishes itself during setup; the rest
        // of its lifecycle is then run to destroy, which must not throw.
        val screen = Robolectric.buildActivity(PlaylistActivity::class.java).setup()
        assertTrue(screen.get().isFinishing)
        screen.pause().stop().destroy()
    }

    @Test fun audioScreenShowsItsPlayerAndReleasesItOnClose() {
        // AudioActivity set up with no extras still shows its seekbar and the play image, then
        // goes through pause, stop and destroy.
        val screen = Robolectric.buildActivity(AudioActivity::class.java).setup()
        assertTrue(screen.get().findViewById<View>(R.id.seekbar)!!.isShown)
        assertTrue(shows(screen.get(), R.id.btnPlayPause, R.drawable.play))
        screen.pause().stop().destroy()
    }
}
