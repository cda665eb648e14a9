/*
 * Decides which screen follows the current one, and which optional features the app turns on.
 * launchNextActivity walks a fixed chain: Splash, Language, Intro, Login, Main, Path. At each step
 * it starts the next screen only when the AppFlowProvider switch for that screen is on and
 * isActivityAvailable finds the data the screen needs. Otherwise it recurses as if that screen had
 * just finished, so a skipped screen falls through to the one after it. When the chain runs past
 * Path it opens OfflineActivity for a result. The open members hold defaults that subclasses
 * override for each app.
 */
package com.dallatix.vdtbase.dataprovider

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dallatix.vdtbase.activities.ExtraActivity
import com.dallatix.vdtbase.activities.IntroActivity
import com.dallatix.vdtbase.activities.LanguageActivity
import com.dallatix.vdtbase.activities.LoginActivity
import com.dallatix.vdtbase.activities.MainActivity
import com.dallatix.vdtbase.activities.OfflineActivity
import com.dallatix.vdtbase.activities.PathActivity
import com.dallatix.vdtbase.activities.RewardActivity
import com.dallatix.vdtbase.activities.SplashActivity
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.vdtbase.support.handlers.LoginHandler
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import kotlinx.coroutines.flow.count
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

abstract class FlowProvider {

    /**
     * Uses the activity's own class name as the starting point of the chain.
     */
    fun launchNextActivity(currentActivity: Activity) {
        launchNextActivity(currentActivity, currentActivity.javaClass.name)
    }

    /**
     * Returns true when an activity was started, and false only when the chain ends while already
     * in OfflineActivity. Example: starting from Splash with language, intro and login all off, it
     * recurses with the Language name, then the Intro name, then the Login name. It then starts
     * MainActivity if hasMain holds and at least one path status exists.
     */
    fun launchNextActivity(context: Context, currentActivityName: String):Boolean {
        var launched = true
        when (currentActivityName) {
            SplashActivity::class.java.name -> {
                if (AppFlowProvider.hasLanguage()) {
                    val className = LanguageActivity::class.java.name
                    if (isActivityAvailable(className)) {
                        val intent = Intent(context, LanguageActivity::class.java)
                        context.startActivity(intent, null)
                        return launched
                    }
                }
                // Reached when the language screen is off or unavailable; the call treats it as
                // done, so the intro check runs next.
                launched = launchNextActivity(context, LanguageActivity::class.java.name)
            }
            LanguageActivity::class.java.name -> {
                // A stored skipIntroActivity preference skips the intro even when intro content
                // exists.
                if (AppFlowProvider.hasIntro() && !Preferences.skipIntroActivity) {
                    val className = IntroActivity::class.java.name
                    if (isActivityAvailable(className)) {
                        val intent = Intent(context, IntroActivity::class.java)
                        context.startActivity(intent, null)
                        return launched
                    }
                }
                launched = launchNextActivity(context, IntroActivity::class.java.name)
            }
            IntroActivity::class.java.name -> {
                if (AppFlowProvider.hasLogin()) {
                    val className = LoginActivity::class.java.name
                    if (isActivityAvailable(className)) {
                        val intent = Intent(context, LoginActivity::class.java)
                        context.startActivity(intent, null)
                        return launched
                    }
                }
                launched = launchNextActivity(context, LoginActivity::class.java.name)
            }
            LoginActivity::class.java.name -> {
                if (AppFlowProvider.hasMain()) {
                    val className = MainActivity::class.java.name
                    if (isActivityAvailable(className)) {
                        val intent = Intent(context, MainActivity::class.java)
                        context.startActivity(intent, null)
                        return launched
                    }
                }
                launched = launchNextActivity(context, MainActivity::class.java.name)
            }
            MainActivity::class.java.name -> {
                val className = PathActivity::class.java.name
                if (isActivityAvailable(className)) {
                    val intent = Intent(context, PathActivity::class.java)
                    context.startActivity(intent, null)
                } else {
                    // There is no path to open, so the recursion lands in the else branch, which
                    // shows the offline screen.
                    launched = launchNextActivity(context, PathActivity::class.java.name)
                }
            }
            else -> {
                // Both checks stop the chain from opening OfflineActivity on top of itself. The
                // context must be an Activity here because of the cast, and the result comes back
                // with request code 1234.
                if (context.javaClass.name != OfflineActivity::class.java.name &&
                    currentActivityName != OfflineActivity::class.java.name
                ) {
                    (context as Activity).startActivityForResult(
                        Intent(context, OfflineActivity::class.java),
                        1234
                    )
                } else {
                    launched = false
                }
            }
        }
        return launched
    }

    /**
     * Reports whether the data a screen needs is present; any name not listed, OfflineActivity
     * included, counts as unavailable.
     */
    private fun isActivityAvailable(activityName: String): Boolean {
        return when (activityName) {
            SplashActivity::class.java.name, LanguageActivity::class.java.name -> true
            IntroActivity::class.java.name -> {
                val path =
                    Path.QueryManager.getPathFromTag("path-intro")
                // A missing intro path still counts as available; only a found path whose
                // idLanguage is -1 blocks the intro.
                !(path != null && path.idLanguage == -1L)
            }
            MainActivity::class.java.name -> PathListStatus.QueryManager.getAllPathsListStatus().isNotEmpty()
            LoginActivity::class.java.name -> {
                // The login screen is skipped once a user is logged in.
                !LoginHandler.isUserLogged()
            }
            PathActivity::class.java.name -> {
                // Available only when the first main path item's uuid resolves to a stored Path;
                // an empty list gives null, and so false.
                AppDataProvider.getMainPathItemViewModelsLite().firstOrNull()?.let {
                    Path.QueryManager.getPath(it.uuid)
                } != null
            }
            else -> false
        }
    }

    /**
     * Most switches below return fixed defaults: hasLanguage and mainHasExtraTitle return true,
     * and the rest return false unless they are computed from data.
     */
    open fun hasMenu(): Boolean = false

    open fun hasIntro(): Boolean {
        // The intro is offered only when the intro view model holds at least one entry.
        return !AppDataProvider.getIntroActivityViewModel().introList.isEmpty()
    }

    open fun hasGpsModule(): Boolean = false

    open fun hasBeaconModule(): Boolean = false

    open fun hasQrCodeModule(): Boolean = false

    open fun hasLogin(): Boolean = false

    open fun needsLogin(tag: String): Boolean = false

    open fun hasLanguage(): Boolean = true

    open fun hasIAPModule(): Boolean = false

    open fun mainHasExtraTitle(): Boolean = true

    // Main is skipped only when there is a single category holding a single path that is not new
    open fun hasMain(): Boolean {
        val categoryPathViewModels = AppDataProvider.getCategoryPathViewModelList()
        // runBlocking is needed because count and first are suspending Flow operators, and the
        // flow is collected twice. Example: one category whose only path has status new gives
        // true, the same case with any other status gives false, and a category with two paths
        // gives true.
        return if (categoryPathViewModels.size == 1) runBlocking {
            if (categoryPathViewModels.first().list.count() != 1) {
                true
            } else {
                categoryPathViewModels.first().list.first().status == PathListStatus.Status.`new`
            }
        } else {
            true
        }
    }

    open fun mainHasScroll(): Boolean = false

    open fun hasPushNotification(): Boolean = false

    /**
     * The activity name is ignored by default, so a subclass can enable the module screen by
     * screen.
     */
    open fun isGpsActivityEnabled(activityName: String): Boolean {
        return hasGpsModule()
    }

    open fun isBeaconActivityEnabled(activityName: String): Boolean {
        return hasBeaconModule()
    }

    open fun isQrCodeActivityEnabled(activityName: String): Boolean {
        return hasQrCodeModule()
    }

    open fun xAnchorPoint(): Float {
        return 0.5f
    }

    open fun yAnchorPoint(): Float {
        return 1f
    }

    /**
     * True for exactly three screens: Path, Extra and Reward.
     */
    open fun needsDarkNavigationButtons(activityName: String): Boolean {
        return activityName == PathActivity::class.java.name
                || activityName == ExtraActivity::class.java.name
                || activityName == RewardActivity::class.java.name
    }

    /**
     * Both colour overrides default to off; a subclass returns true to force them.
     */
    open fun forceBottomPoiSheetBackgroundColor(): Boolean {
        return false
    }

    open fun forceCloseButtonBackgroundColor(): Boolean {
        return false
    }
}
