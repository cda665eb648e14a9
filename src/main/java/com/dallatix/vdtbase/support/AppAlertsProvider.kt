/*
 * Singleton preset set for this app. It replaces the locked-POI alert with a branded layout and
 * adds a beacon-unlock alert; every other preset is inherited unchanged from AlertsProvider. Both
 * alerts here use the same popup logo and full-screen sfondo_popup background.
 */
package com.dallatix.vdtbase.support

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.dataprovider.AlertButtonViewModel
import com.dallatix.vdtbase.dataprovider.AlertViewModel

object AppAlertsProvider: AlertsProvider() {

    /**
     * The destination argument is not used, so the text stays the same whatever place is locked,
     * unlike the base version.
     */
    override fun getLockedPoiAlert(
        context: Context,
        destination: String?
    ): AlertFragment {
        // Title and background colors are left to the AlertViewModel defaults; the
        // screenBackground drawable is shown behind the card.
        val model = AlertViewModel(
            labelText = context.resources.getString(R.string.locked_poi_alert_label),
            labelColor = context.getColor(R.color.colorAccent),
            descriptionText = context.resources.getString(R.string.locked_poi_alert_description),
            descriptionColor = context.getColor(android.R.color.black),
            iconImage = AppCompatResources.getDrawable(context, R.drawable.logo_popup),
            alertButtonViewModels = listOf(
                AlertButtonViewModel(
                buttonText = context.resources.getString(R.string.btn_continue),
                buttonTextColor = context.getColor(R.color.colorAccent))),
            screenBackground = R.drawable.sfondo_popup)
        // As in the base class, the continue button has no listener attached here.
        return AlertFragment(model)
    }

    /**
     * Not an override: the caller provides the buttons, for example one per unlocked item, and
     * their texts, colors and tags.
     */
    fun getBeaconUnlockedAlert(context: Context, alertBeaconViewModels: List<AlertButtonViewModel>): AlertFragment {
        // A floating Bluetooth icon is shown alongside the logo, and fitLongButtons is enabled to
        // fit the caller-supplied button labels.
        val model = AlertViewModel(
            labelText = context.resources.getString(R.string.beacon_unlocked_alert_label),
            labelColor = context.getColor(R.color.colorAccent),
            descriptionText = context.resources.getString(R.string.beacon_unlocked_alert_description),
            descriptionColor = context.getColor(android.R.color.black),
            iconImage = AppCompatResources.getDrawable(context, R.drawable.logo_popup),
            floatingIconImage = AppCompatResources.getDrawable(context, R.drawable.bluetooth_popup),
            alertButtonViewModels = alertBeaconViewModels,
            screenBackground = R.drawable.sfondo_popup,
            fitLongButtons = true)
        // Returns a new fragment each call. Any click handling for the supplied buttons must be
        // set on it by the caller.
        return AlertFragment(model)
    }

}
