/*
 * Tests the POI screen reached from the museum path: its pages, bottom sheet, audio player, extras
 * menu and the game started for a visited POI. Most tests first seed state directly in the
 * database or in Preferences. They then open a POI with two pin taps through openPoi and read the
 * player, the alerts and the started activities. The player is reached by reflection on
 * PoiActivity's private mPlayerHandler field. POI and reward statuses are read back from
 * Preferences by sheet uuid and list uuid. Game results and the activity's restart are driven by
 * hand through the controller and the Robolectric shadow.
 */
package com.dallatix.vdtbase

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.dallatix.vdtbase.activities.GalleryIntroActivity
import com.dallatix.vdtbase.activities.ImageMappingActivity
import com.dallatix.vdtbase.activities.PathActivity
import com.dallatix.vdtbase.activities.PoiActivity
import com.dallatix.vdtbase.activities.ScratchIntroActivity
import com.dallatix.vdtbase.activities.UnityLoaderActivity
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.PoiViewModel.PoiStatus
import com.dallatix.vdtbase.support.PinView
import com.dallatix.vdtbase.support.PlayerHandler
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.getbase.floatingactionbutton.AddFloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 8: the POI page, its audio, extras and game. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PoiScreenTest : ScreenTest() {
    /**
     * Reads the private mPlayerHandler field by reflection and returns its simpleExoPlayer; if
     * that field is renamed, every audio check here fails with NoSuchFieldException.
     */
    private fun player(poi: PoiActivity) = (PoiActivity::class.java.getDeclaredField("mPlayerHandler").apply { isAccessible = true }.get(poi) as PlayerHandler).simpleExoPlayer
    private fun shows(poi: PoiActivity, id: Int, drawable: Int) = poi.findViewById<ImageView>(id)!!.drawable.constantState == ContextCompat.getDrawable(poi, drawable)!!.constantState
    /** The POI pages (the screen's pager, not a page's images). */
    private fun pages(poi: PoiActivity) = poi.findViewById<ViewPager>(R.id.vpPager)!!
    /**
     * The lookup is scoped to bottomPoiSheet so that the sheet's own lblTitle is read.
     */
    private fun sheetTitle(poi: PoiActivity) = poi.findViewById<View>(R.id.bottomPoiSheet)!!.findViewById<TextView>(R.id.lblTitle)!!.text.toString()

    /** Opens the POI of the museum's pin [index] on [floor] as the user does: two taps on the pin. */
    private fun openPoi(index: Int, floor: Int = 0): Pair<PathActivity, PoiActivity> {
        val path = openFromMain("Football Museum") as PathActivity
        frames(path, 1500)
        // The floor is chosen before the taps, so [index] counts only that floor's pins; on floor
        // 1, pin 0 is the single POI there.
        path.findViewById<ViewGroup>(R.id.floorContainer)!!.getChildAt(floor).performClick()
        frames(path, 800)
        // The first tap selects the pin and the second starts the POI; the PinView and its marker
        // position are looked up again for each tap.
        repeat(2) {
            val pin = views(path).filterIsInstance<PinView>().single()
            val at = pin.sourceToViewCoord(pin.getMarkers()[index].pointF!!)!!
            tap(path, pin, at.x, at.y)
        }
        // The intent the path started is built into a PoiActivity, so the POI screen runs with
        // exactly the extras the path gave it.
        val poi = Robolectric.buildActivity(PoiActivity::class.java, shadowOf(path).nextStartedActivity).setup().get() as PoiActivity
        frames(poi, 1000)
        return path to poi
    }

    @Test fun poiPageShowsItsImagesSheetAndAudioAndOpensItsExtra() {
        importContent()
        // the second POI's audio file is gone
        VirtuallyYours.database.delete("MEDIA", "UUID = ?", arrayOf("med-m-audio2-1"))
        val poi = openPoi(0).second
        assertEquals("Entrance", sheetTitle(poi))
        // The image pager is the vpPager view that is not the screen's pager, and the Entrance
        // page holds 2 images.
        assertEquals(2, views(poi).filterIsInstance<ViewPager>().first { it.id == R.id.vpPager && it !== pages(poi) }.adapter!!.count)
        // this app keeps the user on the POI: no page buttons, no favourite
        assertFalse(poi.findViewById<View>(R.id.btnNext)!!.isShown)
        assertFalse(poi.findViewById<View>(R.id.btnIsFavorite)!!.isShown)

        // play shows pause, and pause play again
        assertTrue(poi.findViewById<View>(R.id.playerLayout)!!.isShown)
        poi.findViewById<View>(R.id.btnPlayPause)!!.performClick()
        assertTrue(player(poi).playWhenReady)
        assertTrue(shows(poi, R.id.btnPlayPause, R.drawable.pausa))
        poi.findViewById<View>(R.id.btnPlayPause)!!.performClick()
        assertTrue(shows(poi, R.id.btnPlayPause, R.drawable.play))

        // dragging the bar to its middle seeks the track there
        val bar = poi.findViewById<SeekBar>(R.id.seekbar)!!
        val t = SystemClock.uptimeMillis()
        // The x of the track's middle is the left padding plus half of the width left after both
        // paddings; for a 400 px bar with 20 px paddings, 20 + 360 / 2 = 200.
        val middle = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) / 2f
        // A down, two moves and an up, all at the same point and time, form a drag that the
        // SeekBar handles as a user seek.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEach {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, it, middle, bar.height / 2f, 0))
        }
        // The position must lie within 2% of the duration from the halfway point; for a 60000 ms
        // track, that is 30000 ± 1200 ms.
        assertEquals(player(poi).duration / 2.0, player(poi).currentPosition.toDouble(), player(poi).duration * 0.02)

        // the next POI, swiped to while the track plays, shows its own sheet; without audio of its
        // own, the track stops with its hidden controls
        poi.findViewById<View>(R.id.btnPlayPause)!!.performClick()
        assertTrue(player(poi).playWhenReady)
        pages(poi).currentItem = 1
        // Setting currentItem must stop playback at once, because this is checked before any
        // frames run.
        assertFalse(player(poi).playWhenReady)
        frames(poi, 500)
        assertEquals("Trophy Room", sheetTitle(poi))
        // The Trophy Room has no audio of its own, so the player controls are hidden.
        assertFalse(poi.findViewById<View>(R.id.playerLayout)!!.isShown)
        pages(poi).currentItem = 0
        frames(poi, 500)

        // its one extra, the museum's site, opens in the browser
        views(poi).first { it.id == R.id.btnAnimateMenu && it.isShown }.performClick()
        val extra = shadowOf(poi).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, extra.action)
        // The extra opens as an ACTION_VIEW intent that carries the site's address as its data.
        assertEquals("https://www.example.org/museo", extra.dataString)
    }

    @Test fun aVisitedPoisGameIsRewardedOnlyWhenWon() {
        importContent()
        val museum = Path.QueryManager.getPath("pth-museum")!!
        // poi-m4 is the last POI of the museum. Its game reward sheet uuid and the uuid of the
        // list tagged path-game-reward in en are the keys under which the reward's status is kept.
        val m4 = AppDataProvider.getPoiActivityViewModel(museum.id).poiViewModelList.last()
        val reward = Sheet.QueryManager.getSheet(m4.gameRewardSheetId!!)!!.uuid
        val rewards = PathListStatus.QueryManager.getPathListStatusFromTag("path-game-reward", "en")!!.uuid
        // poi-m4 was found earlier (its beacon), so it is visited
        Preferences.addPoiStatus(m4.uuidEntrySheet, museum.uuid, PoiStatus.VISITED)

        // opening it starts its game; backing out of the game gives nothing
        var poi = openPoi(0, floor = 1).second
        // A visited POI with a game starts UnityLoaderActivity for a result as soon as it opens.
        var game = shadowOf(poi).nextStartedActivityForResult
        assertEquals(UnityLoaderActivity::class.java.name, game.intent.component!!.className)
        // A RESULT_CANCELED result with no data must leave both statuses as they were and show no
        // alert.
        shadowOf(poi).receiveResult(game.intent, Activity.RESULT_CANCELED, null)
        frames(poi, 500)
        assertEquals(PoiStatus.VISITED, Preferences.getPoiStatus(m4.uuidEntrySheet, museum.uuid))
        assertNull(Preferences.getPoiStatus(reward, rewards))
        assertNull(alert(poi))

        // a won game makes the POI and its reward obtained and says so
        val controller = Robolectric.buildActivity(PoiActivity::class.java, poi.intent).setup()
        poi = controller.get()
        game = shadowOf(poi).nextStartedActivityForResult
        controller.pause().stop()
        shadowOf(poi).receiveResult(game.intent, Activity.RESULT_OK, null)
        controller.restart().resume()
        frames(poi, 500)
        // The win sets OBTAINED both on the POI, keyed by its entry sheet in the museum, and on
        // the reward sheet, keyed in the rewards list, and the alert shows the reward label.
        assertEquals(PoiStatus.OBTAINED, Preferences.getPoiStatus(m4.uuidEntrySheet, museum.uuid))
        assertEquals(PoiStatus.OBTAINED, Preferences.getPoiStatus(reward, rewards))
        assertEquals(poi.getString(R.string.reward_obtained_alert_label), alertTexts(alert(poi)!!).first())
    }

    @Test fun poiExtrasOpenTheirScreensAndImageMappingPinsKeepTheirLook() {
        importContent()
        val museum = Path.QueryManager.getPath("pth-museum")!!
        val m3 = AppDataProvider.getPoiActivityViewModel(museum.id).poiViewModelList[2]
        // poi-m3 was found and its game played earlier
        Preferences.addPoiStatus(m3.uuidEntrySheet, museum.uuid, PoiStatus.OBTAINED)
        val poi = openPoi(2).second
        // An OBTAINED POI does not start its game again when it opens.
        assertNull(shadowOf(poi).nextStartedActivity)
        // its extras are in a menu: each opens its screen
        val menu = views(poi).filterIsInstance<FloatingActionsMenu>().single { it.isShown }
        menu.expand()
        frames(poi, 500)
        // Each small button, except the AddFloatingActionButton that toggles the menu, is clicked
        // in view order, and its started activity is taken right away so that each click yields
        // its own intent.
        val opened = views(menu).filter { it is FloatingActionButton && it !is AddFloatingActionButton }.map {
            it.performClick()
            shadowOf(poi).nextStartedActivity
        }
        assertEquals(listOf(ScratchIntroActivity::class.java.name, ImageMappingActivity::class.java.name), opened.map { it.component!!.className })

        // the image mapping's pins stay its own after a tap, which opens the pin's gallery
        val mapping = Robolectric.buildActivity(ImageMappingActivity::class.java, opened[1]).setup().get()
        frames(mapping, 1500)
        val pins = views(mapping).filterIsInstance<PinView>().single()
        // The pin bitmaps are kept from before the tap; every pair must still match through sameAs
        // afterwards, so a tap that redraws any pin fails the check.
        val look = pins.getMarkers().map { it.bitmap!! }
        val at = pins.sourceToViewCoord(pins.getMarkers()[0].pointF!!)!!
        tap(mapping, pins, at.x, at.y)
        assertEquals(GalleryIntroActivity::class.java.name, shadowOf(mapping).nextStartedActivity.component!!.className)
        assertTrue(pins.getMarkers().map { it.bitmap!! }.zip(look).all { (now, before) -> now.sameAs(before) })
    }

    @Test fun aPoiOpenedWithoutItsIdShowsTheFirstPage() {
        importContent()
        val museum = Path.QueryManager.getPath("pth-museum")!!
        // Only EXTRA_PATH_ID is given and no POI id, so the screen must fall back to its first
        // page, the Entrance, with the audio player shown.
        val poi = Robolectric.buildActivity(PoiActivity::class.java, Intent().putExtra("EXTRA_PATH_ID", museum.id)).setup().get()
        frames(poi, 500)
        assertEquals("Entrance", sheetTitle(poi))
        assertTrue(poi.findViewById<View>(R.id.playerLayout)!!.isShown)
    }
}
