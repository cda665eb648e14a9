/*
 * Builds the preset alert dialogs as AlertFragment instances, each from an AlertViewModel whose
 * texts, colors and drawables are resolved from the given Context when the method is called. Every
 * builder is open, so a subclass such as an app-level singleton can replace individual presets
 * while inheriting the rest. The builders share no state: each call creates a fresh model and
 * fragment. Only the login preset attaches a button callback. The other presets return a fragment
 * with no listener, leaving click handling to the caller.
 */
package com.dallatix.vdtbase.support

import android.content.Context
import android.content.Intent
import androidx.appcompat.content.res.AppCompatResources
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.activities.LoginActivity
import com.dallatix.vdtbase.dataprovider.AlertButtonViewModel
import com.dallatix.vdtbase.dataprovider.AlertViewModel

/**
 * Alert presets used by the application.
 * It can be overridden in the app module to customize texts and images.
 */
abstract class AlertsProvider {
    /**
     * The currently open alert.
     */
    var currentAlert: AlertFragment? = null
    /**
     * Chooses the title from the destination. A null or empty destination gives the generic
     * gps_alert_title. A value such as "Museum" is passed as the format argument of
     * gps_alert_title_with_location. The single "go" button has no listener set here.
     */
    open fun getLockedPoiAlert(context: Context, destination: String? = null): AlertFragment {
        // Every string and color is read from the passed context at call time, so the alert
        // follows that context's resources and locale.
        val model = AlertViewModel(
                labelText = context.resources.getString(R.string.gps_alert_label),
                labelColor = context.getColor(R.color.colorTextPrimary),
                titleText = if (destination.isNullOrEmpty()) context.resources.getString(R.string.gps_alert_title)
                else context.resources.getString(R.string.gps_alert_title_with_location, destination),
                titleColor = context.getColor(R.color.colorTextPrimary),
                descriptionText = context.resources.getString(R.string.gps_alert_description),
                descriptionColor = context.getColor(R.color.colorTextPrimary),
                alertBackgroundColor = context.getColor(android.R.color.white),
                iconImage = AppCompatResources.getDrawable(context, R.drawable.gps_alert_popup),
                iconBackgroundColor = context.getColor(R.color.colorPrimary),
                alertButtonViewModels = listOf(
                        AlertButtonViewModel(
                                buttonText = context.resources.getString(R.string.go),
                                buttonTextColor = context.getColor(R.color.colorTextPrimary),
                                buttonColor = context.getColor(R.color.colorPrimary),
                        )
                )
        )
        // Returns a new fragment on each call, so showing the alert twice means calling the
        // builder again or keeping the returned instance.
        return AlertFragment(model)
    }

    /**
     * Uses a fixed white card, primary-colored icon background and a single OK button, with no
     * parameters beyond the context.
     */
    open fun getLockedRewardAlert(context: Context): AlertFragment {
        val model = AlertViewModel(
                labelText = context.resources.getString(R.string.locked_reward_alert_label),
                labelColor = context.getColor(R.color.colorTextPrimary),
                titleText = context.resources.getString(R.string.locked_reward_alert_title),
                titleColor = context.getColor(R.color.colorTextPrimary),
                descriptionText = context.resources.getString(R.string.locked_reward_alert_description),
                descriptionColor = context.getColor(R.color.colorTextPrimary),
                alertBackgroundColor = context.getColor(android.R.color.white),
                iconImage = AppCompatResources.getDrawable(context, R.drawable.bacheca_alert),
                iconBackgroundColor = context.getColor(R.color.colorPrimary),
                alertButtonViewModels = listOf(
                        AlertButtonViewModel(
                                buttonText = context.resources.getString(R.string.ok),
                                buttonTextColor = context.getColor(R.color.colorTextPrimary),
                                buttonColor = context.getColor(R.color.colorPrimary),
                        )
                )
        )
        return AlertFragment(model)
    }

    /**
     * Uses the game palette (colorPrimaryGame) for both the icon background and the button, unlike
     * the locked-POI and locked-reward presets.
     */
    open fun getPlayAlert(context: Context): AlertFragment {
        val model = AlertViewModel(
                labelText = context.resources.getString(R.string.play_alert_label),
                labelColor = context.getColor(R.color.colorTextPrimary),
                titleText = context.resources.getString(R.string.play_alert_title),
                titleColor = context.getColor(R.color.colorTextPrimary),
                descriptionText = context.resources.getString(R.string.play_alert_description),
                descriptionColor = context.getColor(R.color.colorTextPrimary),
                alertBackgroundColor = context.getColor(android.R.color.white),
                iconImage = AppCompatResources.getDrawable(context, R.drawable.poi_bloccato_popup_gioco),
                iconBackgroundColor = context.getColor(R.color.colorPrimaryGame),
                alertButtonViewModels = listOf(
                        AlertButtonViewModel(
                                buttonText = context.resources.getString(R.string.ok),
                                buttonTextColor = context.getColor(R.color.colorTextPrimary),
                                buttonColor = context.getColor(R.color.colorPrimaryGame),
                        )
                )
        )
        return AlertFragment(model)
    }

    /**
     * Omits alertBackgroundColor, so the card background comes from the AlertViewModel default
     * rather than the explicit white used by the play alert.
     */
    open fun getPuzzleCompletedAlert(context: Context): AlertFragment {
        val model = AlertViewModel(
                labelText = context.resources.getString(R.string.puzzle_completed_alert_label),
                labelColor = context.getColor(R.color.colorTextPrimary),
                titleText = context.resources.getString(R.string.puzzle_completed_alert_title),
                titleColor = context.getColor(R.color.colorTextPrimary),
                descriptionText = context.resources.getString(R.string.puzzle_completed_alert_description),
                descriptionColor = context.getColor(R.color.colorTextPrimary),
                iconImage = AppCompatResources.getDrawable(context, R.drawable.icon_puzzle),
                iconBackgroundColor = context.getColor(R.color.colorPrimaryGame),
                alertButtonViewModels = listOf(
                        AlertButtonViewModel(
                                buttonText = context.resources.getString(R.string.ok),
                                buttonTextColor = context.getColor(R.color.colorTextPrimary),
                                buttonColor = context.getColor(R.color.colorPrimaryGame),
                        )
                ))
        return AlertFragment(model)
    }


    /**
     * The only preset here that wires a listener, so pressing its button opens the login screen
     * without further setup by the caller.
     */
    open fun getLoginAlert(context: Context): AlertFragment {
        val model = AlertViewModel(
                labelText = context.resources.getString(R.string.login_popup_label),
                labelColor = context.getColor(R.color.colorTextPrimary),
                titleText = context.resources.getString(R.string.login_popup_title),
                titleColor = context.getColor(R.color.colorTextPrimary),
                descriptionText = context.resources.getString(R.string.login_popup_description),
                descriptionColor = context.getColor(R.color.colorTextPrimary),
                alertBackgroundColor = context.getColor(android.R.color.white),
                iconBackgroundColor = context.getColor(R.color.colorPrimary),
                iconImage = AppCompatResources.getDrawable(context, R.drawable.login_alert),
                alertButtonViewModels = listOf(
                        AlertButtonViewModel(
                                buttonText = context.resources.getString(R.string.login_popup_button),
                                buttonTextColor = context.getColor(R.color.colorTextPrimary),
                                buttonColor = context.getColor(R.color.colorPrimary),
                        )
                ))
        // The callback is assigned after construction. A caller that replaces mCallback on the
        // returned fragment loses the navigation to LoginActivity.
        val fragment = AlertFragment(model)
        fragment.mCallback = object: AlertFragment.IAlertFragmentListener {
            override fun onButtonClicked(tag: Any?) {
                // Starts LoginActivity with the same context that supplied the alert resources;
                // the tag argument is ignored.
                context.startActivity(Intent(context, LoginActivity::class.java))
            }

            // Dismissing does nothing, so closing the alert without pressing the button leaves the
            // user where they were.
            override fun onDismiss() {}

        }
        return fragment
    }



    /**
     * Shares the congratulations title and star drawable with the reward-obtained preset; only the
     * label and description strings differ.
     */
    open fun getPointsObtainedAlert(context: Context): AlertFragment {
        val model = AlertViewModel(
                labelText = context.resources.getString(R.string.leaderboard),
                labelColor = context.getColor(R.color.colorTextPrimary),
                titleText = context.resources.getString(R.string.congratulations),
                titleColor = context.getColor(R.color.colorTextPrimary),
                descriptionText = context.resources.getString(R.string.points_obtained_alert_description),
                descriptionColor = context.getColor(R.color.colorTextPrimary),
                iconImage = AppCompatResources.getDrawable(context, R.drawable.stella_popup_classifica),
                iconBackgroundColor = context.getColor(R.color.colorPrimary),
                alertButtonViewModels = listOf(
                        AlertButtonViewModel(
                                buttonText = context.resources.getString(R.string.ok),
                                buttonTextColor = context.getColor(R.color.colorTextPrimary),
                                buttonColor = context.getColor(R.color.colorPrimary),
                        )
                )
        )
        return AlertFragment(model)
    }

    /**
     * Like the points preset, it leaves alertBackgroundColor at the AlertViewModel default.
     */
    open fun getRewardObtainedAlert(context: Context): AlertFragment {
        val model = AlertViewModel(
                labelText = context.resources.getString(R.string.reward_obtained_alert_label),
                labelColor = context.getColor(R.color.colorTextPrimary),
                titleText = context.resources.getString(R.string.congratulations),
                titleColor = context.getColor(R.color.colorTextPrimary),
                descriptionText = context.resources.getString(R.string.reward_obtained_popup_description),
                descriptionColor = context.getColor(R.color.colorTextPrimary),
                iconImage = AppCompatResources.getDrawable(context, R.drawable.stella_popup_classifica),
                iconBackgroundColor = context.getColor(R.color.colorPrimary),
                alertButtonViewModels = listOf(
                        AlertButtonViewModel(
                                buttonText = context.resources.getString(R.string.ok),
                                buttonTextColor = context.getColor(R.color.colorTextPrimary),
                                buttonColor = context.getColor(R.color.colorPrimary),
                        )
                )
        )
        return AlertFragment(model)
    }

    /**
     * Sets only title, description, icon and a primary-colored background. Label, text colors and
     * buttons all fall back to the AlertViewModel defaults.
     */
    open fun getFavoritesAlert(context: Context): AlertFragment {
        val model = AlertViewModel(
                titleText = context.resources.getString(R.string.save_favorites_title),
                descriptionText = context.resources.getString(R.string.save_favorites_popup_text),
                iconImage = AppCompatResources.getDrawable(context, R.drawable.preferiti_popup),
                alertBackgroundColor = context.getColor(R.color.colorPrimary),
        )
        return AlertFragment(model)
    }
}
