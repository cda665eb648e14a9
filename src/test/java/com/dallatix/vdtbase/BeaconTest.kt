/*
 * Drives the museum path screen with beacon scans and checks which POI they unlock, what the
 * screen then offers, and how stored statuses affect that. `ranged` feeds scans straight to the
 * ranging notifiers registered on `BeaconManager`, so no radio is involved. `markerOf` reads the
 * result back from the pins on the map. The last test builds `LocationUpdatesService` by hand and
 * binds it to the app, then steps a bare lifecycle so that `LocationHandler` receives simulated
 * GPS fixes only while resumed.
 */
package com.dallatix.vdtbase

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.dallatix.vdtbase.activities.PathActivity
import com.dallatix.vdtbase.activities.PoiActivity
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.MarkerViewModel
import com.dallatix.vdtbase.dataprovider.PoiViewModel.PoiStatus
import com.dallatix.vdtbase.support.PinView
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.vdtbase.support.handlers.gps.LocationHandler
import com.dallatix.vdtbase.support.handlers.gps.LocationUpdatesService
import com.dallatix.virtuallyyours.core.models.Path
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.Region
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 10: beacons ranged on the path map unlock a POI and offer to open it; GPS locations reach the app. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeaconTest : ScreenTest() {
    /**
     * Used both as the region's id and as every ranged beacon's id1, so each faked beacon falls
     * inside the region passed to the notifiers.
     */
    private val uuid = "f7826da6-4fa2-4e98-8024-bc5b71e0893e"

    /**
     * Runs before each test, so the package manager reports Bluetooth LE as present, the feature a
     * beacon scan depends on.
     */
    @Before fun radio() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
    }

    /** Scans in which the radio hears the museum's beacons of [minors], delivered as the library delivers them. */
    private fun ranged(path: PathActivity, vararg minors: List<Int>) {
        // Major and minor are left null, which AltBeacon treats as wildcards, so the region
        // matches every beacon with this uuid whatever its minor.
        val region = Region(uuid, Identifier.parse(uuid), null, null)
        for (scan in minors) {
            // Every beacon gets the same RSSI and tx power, so no minor is favoured by signal.
            // Only the minor (id3) tells them apart, and id2 is always "1".
            val beacons = scan.map { Beacon.Builder().setId1(uuid).setId2("1").setId3("$it").setRssi(-60).setTxPower(-59).build() }
            // Each notifier registered on the app's `BeaconManager` is called directly with this
            // scan, in the same way the library reports a ranging result.
            BeaconManager.getInstanceForApplication(path).rangingNotifiers.forEach { it.didRangeBeaconsInRegion(beacons, region) }
            frames(path, 300)
        }
    }

    /**
     * Throws unless the screen holds exactly one `PinView` and exactly one of its markers has this
     * id.
     */
    private fun markerOf(path: PathActivity, idPoi: Long) = views(path).filterIsInstance<PinView>().single().getMarkers().map { it.tag as MarkerViewModel }.single { it.id == idPoi }

    @Test fun threeAgreeingScansUnlockAPoiAndOfferToOpenIt() {
        importContent()
        val museum = Path.QueryManager.getPath("pth-museum")!!
        // The third POI of the path is the one the minor-3 beacons unlock, as the alert's "Shirt
        // Gallery" text and the marker check below confirm.
        val m3 = AppDataProvider.getPoiActivityViewModel(museum.id).poiViewModelList[2]
        val path = openFromMain("Football Museum") as PathActivity
        frames(path, 1500)
        // the nearest beacons' most heard minor counts; another one in between starts the count again
        ranged(path, listOf(3), listOf(3), listOf(4), listOf(3, 4, 3), listOf(3))
        // Tracing the scans: the most heard minors are 3, 3, 4, 3, 3. The 4 resets the count, so
        // only two agreeing scans stand and no alert is shown yet. The single scan on the next
        // line makes three.
        assertNull(alert(path))
        ranged(path, listOf(3))
        val alert = alert(path)!!
        assertEquals(listOf(path.getString(R.string.beacon_unlocked_alert_label), "Shirt Gallery"), alertTexts(alert).let { listOf(it.first(), it.last()) })
        // The unlock is stored in `Preferences` as soon as the alert appears, before the user
        // answers it.
        assertEquals(PoiStatus.VISITED, Preferences.getPoiStatus(m3.uuidEntrySheet, museum.uuid))

        tapFirstButton(alert)
        frames(path, 500)
        // Holds the intent and request code of the last `startActivityForResult` call, so it fails
        // here if the POI screen were started without a result.
        val open = shadowOf(path).nextStartedActivityForResult
        assertEquals(PoiActivity::class.java.name, open.intent.component!!.className)
        assertEquals(502, open.requestCode)
        // The default of -1 makes a missing extra fail the comparison instead of matching by
        // chance.
        assertEquals(m3.idPoi, open.intent.getLongExtra("EXTRA_POI_ID", -1))
        assertEquals(PoiStatus.VISITED, markerOf(path, m3.idPoi).poiStatus)
    }

    @Test fun aBeaconAlertClosedWithoutOpeningShowsTheUnlockedPoiOnItsFloor() {
        importContent()
        val path = openFromMain("Football Museum") as PathActivity
        frames(path, 1500)
        ranged(path, listOf(4), listOf(4), listOf(4))
        // A click on the alert's own view, not on one of its buttons, closes it without opening
        // the POI.
        alert(path)!!.requireView().performClick()
        frames(path, 1000)
        assertNull(alert(path))
        // poi-m4 is on the first floor: the map turns to it and its pin is unlocked
        val pins = views(path).filterIsInstance<PinView>().single().getMarkers().map { it.tag as MarkerViewModel }
        assertEquals(listOf("4"), pins.map { it.text })
        assertEquals(PoiStatus.VISITED, pins.single().poiStatus)
        // With the alert closed this way, the path screen starts no other screen.
        assertNull(shadowOf(path).nextStartedActivity)
    }

    @Test fun aBeaconOfAnObtainedPoiKeepsItObtained() {
        importContent()
        val museum = Path.QueryManager.getPath("pth-museum")!!
        val m3 = AppDataProvider.getPoiActivityViewModel(museum.id).poiViewModelList[2]
        // Stored before the path screen opens, so the map reads it when it builds its pins.
        Preferences.addPoiStatus(m3.uuidEntrySheet, museum.uuid, PoiStatus.OBTAINED)
        val path = openFromMain("Football Museum") as PathActivity
        frames(path, 1500)
        // a stored status wins over the path's order, which has poi-m1 visited and the rest locked
        assertEquals(listOf(PoiStatus.VISITED, PoiStatus.LOCKED, PoiStatus.OBTAINED),
            views(path).filterIsInstance<PinView>().single().getMarkers().map { (it.tag as MarkerViewModel).poiStatus })
        ranged(path, listOf(3), listOf(3), listOf(3))
        alert(path)!!.requireView().performClick()
        frames(path, 1000)
        // A beacon unlock must not lower an `OBTAINED` status to `VISITED`, either in
        // `Preferences` or on the pin.
        assertEquals(PoiStatus.OBTAINED, Preferences.getPoiStatus(m3.uuidEntrySheet, museum.uuid))
        assertEquals(PoiStatus.OBTAINED, markerOf(path, m3.idPoi).poiStatus)
    }

    @Test fun gpsLocationsReachTheLocationHandlerThroughItsService() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(LocationUpdatesService::class.java).create().get()
        // From this point, `bindService` for this component hands back the binder of the service
        // built above. That is how `LocationHandler` reaches it.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationUpdatesService::class.java), service.onBind(Intent()))
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A minimal `LifecycleOwner` whose state the test sets by hand, so the handler's reaction
        // to resume and pause can be driven step by step.
        val owner = object : LifecycleOwner { val registry = LifecycleRegistry(this); override fun getLifecycle() = registry }
        val found = mutableListOf<Location>()
        // The handler is kept only through its callback: every `Location` it delivers is appended
        // to `found`.
        LocationHandler(app, owner.lifecycle) { found += it }

        owner.registry.currentState = Lifecycle.State.RESUMED
        // Gives the main looper time to complete the bind and the request for updates that follow
        // the move to `RESUMED`.
        runFor(200)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 43.7809; longitude = 11.2822 })
        runFor(200)
        assertEquals(listOf(43.7809 to 11.2822), found.map { it.latitude to it.longitude })

        // paused, the screen hears no more
        owner.registry.currentState = Lifecycle.State.STARTED
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 43.7937; longitude = 11.2909 })
        runFor(200)
        // Going back to `STARTED` counts as paused, so the second fix is not delivered and the
        // list still holds one location.
        assertEquals(1, found.size)
    }
}
