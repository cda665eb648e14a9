package com.dallatix.utilities.bluetooth.beacon

/** Beacon advertisement layouts, in AltBeacon's BeaconParser notation. */
enum class BeaconLayout(val layout: String) {
    IBEACON("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24")
}
