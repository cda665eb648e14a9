/*
 * Base class for location-discovery behaviors: subclasses override the empty beacon and GPS hooks
 * and report alert dismissal through the listener, which setListener must store before mCallback
 * is read.
 */
package com.dallatix.vdtbase.support.behaviors

import android.location.Location
import org.altbeacon.beacon.Beacon

abstract class LocationDiscovererBehavior {

    interface ILocationDiscovererBehaviorListener {
        fun onAlertDismiss(discoveredIdPois: List<Any>?, buttonClicked: Boolean? = null)
    }

    lateinit var mCallback: ILocationDiscovererBehaviorListener

    fun setListener(callback: ILocationDiscovererBehaviorListener) {
        mCallback = callback
    }

    open fun onBeaconsFound(beacons: Collection<Beacon>) {}
    open fun onGpsLocationFound(location: Location) {}
}
