/*
 * Connects a bound location service to a lifecycle. ON_START binds LocationUpdatesService, and
 * once the connection is made the handler asks it for updates. Between ON_RESUME and ON_PAUSE it
 * listens for the service's local broadcasts and forwards each Location to the callback. ON_STOP
 * unbinds. mService is set only between connect and disconnect, so requestLocationUpdates() does
 * nothing until the service has connected.
 */
package com.dallatix.vdtbase.support.handlers.gps

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.location.Location
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class LocationHandler(val context: Context, lifecycle: Lifecycle, val callback: (location: Location) -> Unit) : LifecycleObserver {

    private var mService: LocationUpdatesService? = null

    private val myReceiver = MyReceiver()

    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast throws ClassCastException if the service returns a binder that is not its
            // LocalBinder.
            val binder = service as LocationUpdatesService.LocalBinder
            mService = binder.service
            mService?.requestLocationUpdates()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Android calls this only when the service connection is lost unexpectedly, not after
            // unbindService, so a normal stop() leaves mService set.
            mService?.removeLocationUpdates()
            mService = null
        }
    }

    // Added after the fields above are set: a lifecycle already started dispatches its events to
    // the observer at once.
    init {
        lifecycle.addObserver(this)
    }

    fun requestLocationUpdates() {
        mService?.requestLocationUpdates()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        context.bindService(Intent(context, LocationUpdatesService::class.java), mServiceConnection, Context.BIND_AUTO_CREATE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // Locations broadcast while paused are not delivered, since the receiver is registered
        // only from resume to pause.
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(myReceiver, IntentFilter(LocationUpdatesService.ACTION_BROADCAST))
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(myReceiver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        context.unbindService(mServiceConnection)
    }

    /**
     * Receiver for location broadcasts.
     */
    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a location extra is ignored and does not reach the callback.
            val location = intent.getParcelableExtra<Location>(LocationUpdatesService.EXTRA_LOCATION)
            if (location != null)
                callback(location)
        }
    }

}
