/*
 * Declares the callback contract for receiving one batch of ranged beacons.
 */
package com.dallatix.vdtbase.support.handlers.beacon

import org.altbeacon.beacon.Beacon

interface BeaconDiscoveredHandler {
    fun onBeaconsDiscovered(beacons: Collection<Beacon>)
}
