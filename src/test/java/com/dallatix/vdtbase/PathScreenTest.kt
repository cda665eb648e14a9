/*
 * Drives the path screen through Robolectric with native graphics: each test imports content,
 * opens a path by its title from the main screen and runs it for a while before reading its views.
 * The first two tests work on the indoor map, where the pins are the markers of the single PinView
 * and the list rows are the recyclerView's lblTitle texts. The third works on the Google map in
 * mapContainer. A pin or row opens its POI only on a second tap once it is selected, while a
 * locked POI shows the locked alert and starts nothing.
 */
package com.dallatix.vdtbase

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.vdtbase.activities.PathActivity
import com.dallatix.vdtbase.activities.PoiActivity
import com.dallatix.vdtbase.activities.QrActivity
import com.dallatix.vdtbase.dataprovider.MarkerViewModel
import com.dallatix.vdtbase.dataprovider.PoiViewModel.PoiStatus
import com.dallatix.vdtbase.fragments.GoogleMapsFragment
import com.dallatix.vdtbase.support.PinView
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 7: the path map, its pins, floors and POI list; unlocked POIs open, locked ones alert. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PathScreenTest : ScreenTest() {
    /**
     * Fails unless exactly one PinView is on screen; the tests index its markers by position,
     * where marker 0 is the pin labelled 1.
     */
    private fun pins(path: PathActivity) = views(path).filterIsInstance<PinView>().single().getMarkers()
    /**
     * Reads the lblTitle texts of the list's rows in view order, so only rows the list has laid
     * out are found.
     */
    private fun listTitles(path: PathActivity) = views(path.findViewById<RecyclerView>(R.id.recyclerView)!!).filter { it.id == R.id.lblTitle }.map { (it as TextView).text.toString() }

    @Test fun museumMapOpensUnlockedPoisAndAlertsLockedOnes() {
        importContent()
        val path = openFromMain("Football Museum") as PathActivity
        frames(path, 1500)
        val floors = path.findViewById<ViewGroup>(R.id.floorContainer)!!
        // The floor tabs are read in child order, so the ground floor is child 0 and the first
        // floor is child 1, which the floor click below relies on.
        assertEquals(listOf("Ground floor", "First floor"), (0 until floors.childCount).map { (floors.getChildAt(it) as TextView).text.toString() })
        assertEquals(listOf("1", "2", "3"), pins(path).map { (it.tag as MarkerViewModel).text })
        assertEquals(listOf("Entrance", "Trophy Room", "Shirt Gallery"), listTitles(path))

        // poi-m2 is locked: its pin is selected on the first tap, the second tells the user so
        tapPin(path, 1); tapPin(path, 1)
        // The second tap on the locked pin must show the locked label as the alert's first text
        // and start no activity.
        assertEquals(path.getString(R.string.locked_poi_alert_label), alertTexts(alert(path)!!).first())
        assertNull(shadowOf(path).nextStartedActivity)
        alert(path)!!.dismiss()

        // poi-m1 starts visited: the second tap opens it
        tapPin(path, 0); tapPin(path, 0)
        // A visited POI is started for a result; the id extra must equal the tapped marker's id,
        // and the -1 default makes a missing extra fail the check.
        val open = shadowOf(path).nextStartedActivityForResult
        assertEquals(PoiActivity::class.java.name, open.intent.component!!.className)
        assertEquals((pins(path)[0].tag as MarkerViewModel).id, open.intent.getLongExtra("EXTRA_POI_ID", -1))

        // the first floor has poi-m4 only
        floors.getChildAt(1).performClick()
        // After the first floor is chosen, the pins and the list hold only that floor's POI: one
        // pin and one row.
        frames(path, 1000)
        assertEquals(1, pins(path).size)
        assertEquals(listOf("Terrace"), listTitles(path))

        path.findViewById<android.view.View>(R.id.btnQrCode)!!.performClick()
        // The QR button starts QrActivity as a plain activity, not for a result.
        assertEquals(QrActivity::class.java.name, shadowOf(path).nextStartedActivity.component!!.className)
    }

    @Test fun theListOpensAPoiAndBackFromItRefreshesItsMarker() {
        importContent()
        val path = openFromMain("Football Museum") as PathActivity
        frames(path, 1500)
        // from the list this time: the sheet opened, a first tap selects the row, a second opens it
        path.findViewById<android.view.View>(R.id.btnOpenClose)!!.performClick()
        frames(path, 1000)
        val list = path.findViewById<RecyclerView>(R.id.recyclerView)!!
        // A frames call follows each click so the selection from the first tap is in place before
        // the second tap opens the row.
        repeat(2) { list.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); frames(path, 500) }
        val open = shadowOf(path).nextStartedActivityForResult
        // The started intent is built into a real PoiActivity so that its result code and data can
        // be handed back to the path.
        val poi = Robolectric.buildActivity(PoiActivity::class.java, open.intent).setup().get()
        runFor(500)
        poi.onBackPressed()
        // Until the result is delivered the marker still says VISITED, so the change below comes
        // only from receiveResult.
        assertEquals(PoiStatus.VISITED, (pins(path)[0].tag as MarkerViewModel).poiStatus)
        // The old bitmap is kept for comparison; sameAs compares pixels, so a redrawn OBTAINED pin
        // must differ from it.
        val before = pins(path)[0].bitmap
        // Robolectric does not deliver the result by itself, so the POI's resultCode and
        // resultIntent are passed to the path by hand.
        shadowOf(path).receiveResult(open.intent, shadowOf(poi).resultCode, shadowOf(poi).resultIntent)
        frames(path, 1000)
        // the visit made poi-m1 obtained, and its pin shows it
        assertEquals(PoiStatus.OBTAINED, (pins(path)[0].tag as MarkerViewModel).poiStatus)
        assertFalse(before!!.sameAs(pins(path)[0].bitmap))
    }

    @Test fun cityMapPinsPoisOnTheGoogleMap() {
        importContent()
        val path = openFromMain("Football in Florence") as PathActivity
        runFor(1000)
        // The city path hosts a GoogleMapsFragment in mapContainer, and its googleMap is read
        // after runFor(1000).
        val map = (path.supportFragmentManager.findFragmentById(R.id.mapContainer) as GoogleMapsFragment).googleMap
        assertTrue(map.isMyLocationEnabled)
        assertEquals(2, map.markers.size)
        // The first click selects the marker, as its tag's isSelected shows; the second click on
        // the same locked marker raises the locked alert.
        map.performMarkerClick(map.markers[0])
        assertTrue((map.markers[0].tag as MarkerViewModel).isSelected)
        map.performMarkerClick(map.markers[0])
        runFor(300)
        assertEquals(path.getString(R.string.locked_poi_alert_label), alertTexts(alert(path)!!).first())
        alert(path)!!.dismiss()
        // A click on the map away from the markers must leave no marker selected.
        map.performMapClick(LatLng(43.79, 11.28))
        assertTrue(map.markers.none { (it.tag as MarkerViewModel).isSelected })
    }

    private fun tapPin(path: PathActivity, index: Int) {
        val pin = views(path).filterIsInstance<PinView>().single()
        // Converts the marker's pointF, given in the pin view's source coordinates, to view
        // coordinates, then taps there.
        val at = pin.sourceToViewCoord(pin.getMarkers()[index].pointF!!)!!
        tap(path, pin, at.x, at.y)
    }
}
