/*
 * Turns beacon ranging results into an alert for the current path. Each scan picks the most
 * frequent minor among the first three beacons, and that minor must repeat across consecutive
 * scans before its stored beacon is looked up. The beacon's relations to sheets then become alert
 * buttons. foundTimes, mMinor, mLastDiscoveredNearestBeacon and isAlertOpen carry state between
 * scans and the alert listener. idPath must be set before scans arrive, and pathUuid must be set
 * too, since it is forced non-null once a beacon matches.
 */
package com.dallatix.vdtbase.support.behaviors

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.activities.PoiActivity
import com.dallatix.vdtbase.dataprovider.AlertButtonViewModel
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.PoiViewModel
import com.dallatix.vdtbase.support.AlertFragment
import com.dallatix.vdtbase.support.AppAlertsProvider
import com.dallatix.vdtbase.support.Constants
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.virtuallyyours.core.models.Beacon
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.TypeIn
import com.dallatix.virtuallyyours.core.models.TypeOut

class AppLocationDiscovererBehavior(
    val activity: AppCompatActivity,
    var idPath: Long? = null,
    var pathUuid: String? = null
) : LocationDiscovererBehavior() {

    /**
     * Reaches exactly 2 on the third consecutive scan with the same minor, so a beacon that stays
     * nearest triggers only once until the minor changes.
     */
    private var foundTimes = 0
    /**
     * While true, scans are ignored; a button click or dismissal clears it.
     */
    var isAlertOpen = false
    private var mLastDiscoveredNearestBeacon: Beacon? = null
    /**
     * Holds the minor already reduced modulo 100; while null it becomes -1, so the first scan
     * never counts as a repeat.
     */
    private var mMinor: Int? = null

    override fun onBeaconsFound(beacons: Collection<org.altbeacon.beacon.Beacon>) {
        idPath ?: return
        if (isAlertOpen) return

        // Most frequent minor among the first three beacons
        val minor = beacons
            .map { it.id3.toInt() % 100 }
            .take(3)
            .let {
                // Example: minors [12, 12, 7] give counts {12=2, 7=1}, so 12 is chosen; an empty
                // beacon collection makes maxByOrNull return null and the !! throw.
                val counts = it.groupingBy { it }.eachCount()
                val maxEntry = counts.maxByOrNull { it.value }!!
                maxEntry.key
            }

        Log.i("BeaconHandler", "Minor: $minor")
        // Always finds a beacon, because the minor was taken from this same collection.
        val beacon = beacons.first { it.id3.toInt() % 100 == minor }

        if (beacon.id3.toInt() % 100 == (mMinor ?: -1) % 100) {
            foundTimes++
        } else {
            mMinor = beacon.id3.toInt() % 100
            foundTimes = 0
        }

        if (foundTimes != 2) return

        val beaconData = Beacon.QueryManager.getBeacon(beacon.id1.toUuid().toString(), beacon.id2.toInt(), beacon.id3.toInt() % 100)

        // Also returns when both are null, so repeated unknown beacons are ignored; an unknown
        // beacon still replaces the remembered one, letting a known beacon alert again afterwards.
        if (beaconData?.uuid == mLastDiscoveredNearestBeacon?.uuid)
            return
        mLastDiscoveredNearestBeacon = beaconData

        beaconData ?: return
        val alertButtons = ArrayList<AlertButtonViewModel>()
        val fromType = TypeIn.QueryManager.getType("BCN")
        val toType = TypeOut.QueryManager.getType("SHT")

        val relations = Relation.QueryManager.getRelations(fromType.id, beaconData.id, idPath!!)
            .filter { it.idTypeOut == toType.id }

        for (relation in relations) {
            if (relation.idTypeOut == toType.id) {
                // A relation whose sheet is missing is skipped; the others still make the alert.
                val sheet = Sheet.QueryManager.getSheet(relation.idOut) ?: continue
                // Reaching a locked POI through its beacon records it as visited.
                if (AppDataProvider.getPoiStatus(idPath!!, relation.idPoi, sheet.uuid, pathUuid!!) == PoiViewModel.PoiStatus.LOCKED) {
                    Preferences.addPoiStatus(sheet.uuid, pathUuid!!, PoiViewModel.PoiStatus.VISITED)
                }
                alertButtons.add(
                    AlertButtonViewModel(
                        sheet.title,
                        buttonColor = activity.getColor(R.color.colorAccent),
                        buttonTag = relation.idPoi
                    )
                )
            }
        }

        // The beacon is already remembered here, so a beacon with no sheets is not retried until
        // another beacon is seen.
        if (alertButtons.isEmpty()) return

        val discoveredAlert = AppAlertsProvider.getBeaconUnlockedAlert(activity, alertButtons.toList())
        discoveredAlert.setListener(object : AlertFragment.IAlertFragmentListener {
            // The button tag is the POI id, which goes to PoiActivity together with the path id.
            override fun onButtonClicked(tag: Any?) {
                isAlertOpen = false
                discoveredAlert.dismiss()
                (tag as? Long)?.let { idPoi ->

                    activity.startActivityForResult(
                        Intent(activity, PoiActivity::class.java)
                            .apply {
                                putExtra("EXTRA_PATH_ID", idPath)
                                putExtra("EXTRA_POI_ID", idPoi)
                            },
                        Constants.ACTIVITY_INTENT_CODE_POI,
                        null
                    )
                }
            }

            override fun onDismiss() {
                // The second argument is true when a button click has already cleared isAlertOpen
                // before dismissal.
                mCallback.onAlertDismiss(alertButtons.mapNotNull { it.buttonTag as? Long }, !isAlertOpen)
                isAlertOpen = false
            }

        })
        discoveredAlert.show(activity.supportFragmentManager, null)
        isAlertOpen = true
    }

}
