package com.dallatix.vdtbase

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.dallatix.vdtbase.support.AlertFragment
import com.dallatix.vdtbase.support.AppAlertsProvider
import android.Manifest
import org.altbeacon.beacon.BeaconManager
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Screens as a user reaches and works them: the home's cards, taps, the frames the renderer draws. */
abstract class ScreenTest : AppTestBase() {
    /** The user has granted the location and camera the screens ask for. */
    @Before fun grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
    }

    @After fun forgetAlertAndBeacons() {
        AppAlertsProvider.currentAlert = null
        // the path map binds the beacon library, whose manager is one per process
        BeaconManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    fun texts(a: Activity) = views(a).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** Runs the main thread while the screen is drawn, as the renderer would. */
    fun frames(a: Activity, ms: Long) {
        val root = a.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        repeat((ms / 100).toInt()) { root.draw(canvas); runFor(100) }
    }

    /** A finger's tap at (x, y) on [v]. */
    fun tap(a: Activity, v: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        frames(a, 600)
    }

    /** The app's alert on screen, if any. */
    fun alert(a: androidx.fragment.app.FragmentActivity) = a.supportFragmentManager.fragments.filterIsInstance<AlertFragment>().lastOrNull { it.dialog?.isShowing == true }

    fun alertTexts(alert: AlertFragment) = views(alert.dialog!!.window!!.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
}
