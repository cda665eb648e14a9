package com.dallatix.vdtbase.support.handlers.gps

import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Bound service that takes locations from the GPS provider of the system LocationManager and
 * sends each one as a local broadcast (ACTION_BROADCAST with the location in EXTRA_LOCATION),
 * which LocationHandler receives. Updates stop when the last client unbinds.
 */
class LocationUpdatesService : Service(), LocationListener {

    companion object {
        private val TAG = LocationUpdatesService::class.java.simpleName
        private const val PACKAGE_NAME = "com.google.android.gms.location.sample.locationupdatesforegroundservice"
        const val ACTION_BROADCAST = "$PACKAGE_NAME.broadcast"
        const val EXTRA_LOCATION = "$PACKAGE_NAME.location"
        const val UPDATE_INTERVAL_IN_MILLISECONDS = 10000L
        const val UPDATE_MIN_DISTANCE_IN_METERS = 0f
    }

    /**
     * Handed to clients bound in the same process.
     */
    inner class LocalBinder : Binder() {
        val service: LocationUpdatesService
            get() = this@LocationUpdatesService
    }

    private val mBinder = LocalBinder()
    private var mRequesting = false

    private val locationManager: LocationManager
        get() = getSystemService(Context.LOCATION_SERVICE) as LocationManager

    override fun onBind(intent: Intent): IBinder = mBinder

    override fun onDestroy() {
        removeLocationUpdates()
        super.onDestroy()
    }

    /**
     * Starts GPS updates once; without the location permission or a GPS provider nothing is sent.
     */
    fun requestLocationUpdates() {
        if (mRequesting) return
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_IN_MILLISECONDS,
                    UPDATE_MIN_DISTANCE_IN_METERS, this, Looper.getMainLooper())
            mRequesting = true
        } catch (e: SecurityException) {
            Log.e(TAG, "Lost location permission. Could not request updates. $e")
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "No GPS provider. Could not request updates. $e")
        }
    }

    fun removeLocationUpdates() {
        if (!mRequesting) return
        locationManager.removeUpdates(this)
        mRequesting = false
    }

    override fun onLocationChanged(location: Location) {
        LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(Intent(ACTION_BROADCAST).putExtra(EXTRA_LOCATION, location))
    }

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
}
