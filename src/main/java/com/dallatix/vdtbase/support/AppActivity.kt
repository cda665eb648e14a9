/*
 * Base activity that applies the selected app language and the ViewPump wrapper to its context,
 * then decides in onCreate which location sources to run. AppFlowProvider is queried by the
 * concrete class name, so each subclass can turn GPS, beacon scanning and dark navigation buttons
 * on or off. GPS fixes and non-empty beacon results are both forwarded to the same
 * AppLocationDiscovererBehavior, which is created before either handler so their callbacks can use
 * it.
 */
package com.dallatix.vdtbase.support

import android.content.Context
import android.os.Bundle
import androidx.core.view.WindowInsetsControllerCompat
import com.dallatix.utilities.BaseActivity
import com.dallatix.utilities.LocaleHelper
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.support.behaviors.AppLocationDiscovererBehavior
import com.dallatix.vdtbase.support.handlers.beacon.BeaconHandler
import com.dallatix.vdtbase.support.handlers.gps.LocationHandler
import com.dallatix.virtuallyyours.core.models.Beacon
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import io.github.inflationx.viewpump.ViewPumpContextWrapper

open class AppActivity(systemUIMode: BaseActivity.SystemUIMode = BaseActivity.SystemUIMode.DEFAULT) : PermissionActivity(systemUIMode) {
    /**
     * Hex color string taken from the launching intent. It is assigned in onCreate, so it must not
     * be read before super.onCreate returns.
     */
    lateinit var color: String
    lateinit var appLocationDiscovererBehavior: AppLocationDiscovererBehavior

    /**
     * Stays null unless both GPS checks in onCreate pass, so callers must handle its absence.
     */
    internal var locationHandler: LocationHandler? = null
    /**
     * Stays null unless both beacon checks in onCreate pass.
     */
    internal var beaconHandler: BeaconHandler? = null

    override fun attachBaseContext(newBase: Context) {
        // The locale wrapper is applied first and ViewPump wraps the result, so ViewPump inflates
        // views against the context that already carries VirtuallyYours.currentLanguage.
        val context = LocaleHelper.wrap(newBase, VirtuallyYours.currentLanguage.code)
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing EXTRA_COLOR falls back to "#000000".
        color = intent.getStringExtra("EXTRA_COLOR")?: "#000000"
        // Must run before the handlers below are built, because their callbacks dereference this
        // lateinit property.
        appLocationDiscovererBehavior = AppLocationDiscovererBehavior(this)

        // this::class.java.name is the runtime subclass name, so the per-activity switches apply
        // to the concrete screen rather than to AppActivity.
        if(AppFlowProvider.hasGpsModule() && AppFlowProvider.isGpsActivityEnabled(this::class.java.name)) {
            if(!checkPermission(PermissionRequest.POSITION)) {
                requestPermission(permissionRequest = PermissionRequest.POSITION, permissionRationable = R.string.permission_gotosettings)
            }
            // The handler is created in the same pass as the permission request, without waiting
            // for its result. It is bound to the activity lifecycle.
            locationHandler = LocationHandler(context, lifecycle) {
                appLocationDiscovererBehavior.onGpsLocationFound(it)
            }
        }
        // If both modules are enabled and position permission is missing, this block issues its
        // own request in addition to the GPS one.
        if(AppFlowProvider.hasBeaconModule() && AppFlowProvider.isBeaconActivityEnabled(this::class.java.name)) {
            if(!checkPermission(PermissionRequest.POSITION)) {
                requestPermission(permissionRequest = PermissionRequest.POSITION, permissionRationable = R.string.permission_gotosettings)
            }
            // Scans for every proximity UUID known to Beacon.QueryManager.
            beaconHandler = BeaconHandler(context, lifecycle, Beacon.QueryManager.allProximityUUID) {
                // Empty scan results are dropped, so the discoverer only receives lists with at
                // least one beacon.
                if(it.isEmpty())
                    return@BeaconHandler
                appLocationDiscovererBehavior.onBeaconsFound(it)
            }
        }

        if(AppFlowProvider.needsDarkNavigationButtons(this::class.java.name)) {
            // Setting light-navigation-bar appearance makes the system draw dark navigation
            // buttons, for screens with a light bottom area.
            WindowInsetsControllerCompat(window, window.decorView.findViewById(android.R.id.content)).isAppearanceLightNavigationBars = true
        }
    }
}
