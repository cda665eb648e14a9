/*
 * Enables push notifications, the QR code and beacon modules and the main screen, and disables
 * language selection. It forces the bottom POI sheet and close button background colors and
 * returns 0.5 for both anchor points.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.vdtbase.activities.PathActivity

object AppFlowProvider: FlowProvider() {

    override fun hasPushNotification() = true
    override fun hasLanguage() = false
    override fun hasQrCodeModule() = true

    /*
    Beacons are enabled only for PathActivity.
     */
    override fun isBeaconActivityEnabled(activityName: String) = when (activityName) {
        // Compares against the fully qualified class name, so any other activity name gets false.
        PathActivity::class.java.name -> true
        else -> false
    }

    override fun hasBeaconModule() = true
    override fun forceBottomPoiSheetBackgroundColor() = true
    override fun forceCloseButtonBackgroundColor() = true
    override fun xAnchorPoint(): Float = 0.5f
    override fun yAnchorPoint(): Float = 0.5f
    override fun hasMain() = true
}
