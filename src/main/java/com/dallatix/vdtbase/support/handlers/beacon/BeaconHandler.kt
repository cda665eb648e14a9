/*
 * Ranges beacons while a lifecycle owner is started and passes each non-empty result to the
 * callback. ON_START binds the application-wide BeaconManager with a parser for the chosen layout.
 * The library then calls onBeaconServiceConnect, which registers this object as range notifier and
 * starts one region per proximity UUID. Results arrive in didRangeBeaconsInRegion, are logged
 * nearest first and are forwarded. ON_STOP unbinds and drops all notifiers.
 */
package com.dallatix.vdtbase.support.handlers.beacon

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dallatix.utilities.bluetooth.beacon.BeaconLayout
import java.util.logging.Logger
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconConsumer
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region

class BeaconHandler(
        val context: Context,
        lifecycle: Lifecycle,
        private val proximityUuids: ArrayList<String>,
        private val beaconLayout: BeaconLayout = BeaconLayout.IBEACON,
        val callback: (beacons: Collection<Beacon>) -> Unit)
    : BeaconConsumer, LifecycleObserver, RangeNotifier {

    private lateinit var beaconManager: BeaconManager

    init {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        // Setup runs on the first start or after stop() has unbound this consumer; a repeated
        // ON_START while still bound does nothing.
        if (!this::beaconManager.isInitialized || !isAnyConsumerBound()) {
            beaconManager = BeaconManager.getInstanceForApplication(context.applicationContext)

            // Register the parser for the configured beacon layout
            beaconManager.beaconParsers.add(BeaconParser().setBeaconLayout(beaconLayout.layout))
            // Binding is asynchronous: the library connects through the bindService override below
            // and only then calls onBeaconServiceConnect.
            beaconManager.bind(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        // Needs start() to have run first, because reading the lateinit beaconManager earlier
        // throws; lifecycle dispatch sends ON_STOP only after ON_START.
        beaconManager.unbind(this)
        beaconManager.removeAllMonitorNotifiers()
        beaconManager.removeAllRangeNotifiers()
    }

    private fun isAnyConsumerBound(): Boolean {
        return beaconManager.isAnyConsumerBound
    }

    override fun onBeaconServiceConnect() {
        beaconManager.addRangeNotifier(this)
        proximityUuids.forEach { uuid ->
            val identifiers = Identifier.parse(uuid)
            // The UUID string is the region's unique id and the parsed UUID its first identifier.
            // The null second and third identifiers match any value, so every beacon with that
            // UUID is ranged.
            beaconManager.startRangingBeaconsInRegion(Region(uuid, identifiers, null, null))
        }
    }

    override fun getApplicationContext(): Context {
        return context.applicationContext
    }

    override fun bindService(intent: Intent, serviceConnection: ServiceConnection, flags: Int): Boolean {
        return context.bindService(intent, serviceConnection, flags)
    }

    override fun unbindService(serviceConnection: ServiceConnection) {
        context.unbindService(serviceConnection)
    }

    override fun didRangeBeaconsInRegion(beacons: Collection<Beacon>?, region: Region?) {
        if (isAnyConsumerBound()) {
            if (beacons != null && beacons.isNotEmpty()) {
                val beaconList = ArrayList<Beacon>(beacons)
                // The sorted copy only orders the log; the callback receives the original,
                // unsorted collection.
                beaconList.sortBy { it.distance }

                beaconList.forEach {
                    Logger.getLogger(BeaconHandler::class.java.name).info("Major: ${it.id2.toInt()} Minor: ${it.id3.toInt()} Distance: ${it.distance}")
                }

                Logger.getLogger(BeaconHandler::class.java.name).info("------------------------------------------------------------------------------------")

                callback(beacons)
            }
        } else {
            print("Tried to notify to a dead service!!")
        }
    }
}
