/*
 * Reapplies a fixed system-bar mode on every resume, wraps fragment transactions on a container,
 * and adds window-inset listeners that pad views and bottom sheets. `setSystemUI` lets content
 * draw under the bars in every mode except DEFAULT, which is when the inset helpers are needed.
 * Each inset helper reads the view's padding once, when it is installed, and adds the current
 * inset to that baseline, so repeated inset dispatches do not stack. Installing a second inset
 * listener on the same view replaces the first one.
 */
package com.dallatix.utilities

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import com.dallatix.extensions.setLayoutHeight
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The mode is fixed at construction. `onResume` reapplies it, so a different mode set through
 * `setSystemUI` only lasts until the next resume.
 */
open class BaseActivity(val systemUIMode:SystemUIMode= SystemUIMode.DEFAULT) : AppCompatActivity() {

    enum class SystemUIMode {
        DEFAULT, FULLSCREEN, TRANSPARENT_BAR, TRANSPARENT_BAR_LIGHT_BG
    }

    val context: Context
        get() = this

    override fun onResume() {
        super.onResume()
        setSystemUI(systemUIMode)
    }

    fun openFragment(
        fragment: Fragment?,
        tag: String?,
        replaceFragment: Boolean,
        addToBackStack: Boolean,
        ignoreAlreadyAdded: Boolean
    ) {
        // The activity's layout must contain a view with id `fragment_container` for this overload
        // to work.
        openFragment(
            fragment,
            R.id.fragment_container,
            tag,
            replaceFragment,
            addToBackStack,
            ignoreAlreadyAdded
        )
    }

    fun openFragment(
        fragment: Fragment?,
        @IdRes containerViewId: Int,
        tag: String?,
        replaceFragment: Boolean,
        addToBackStack: Boolean,
        ignoreAlreadyAdded: Boolean
    ) {
        // When `ignoreAlreadyAdded` is false, a fragment already registered under the same tag
        // makes this call do nothing.
        if (!ignoreAlreadyAdded) {
            if (supportFragmentManager.findFragmentByTag(tag) != null) {
                return
            }
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (replaceFragment) {
            // `fragment!!` throws if the fragment is null; this check runs only after the
            // duplicate-tag check.
            fragmentTransaction.replace(containerViewId, fragment!!, tag)
        } else {
            fragmentTransaction.add(containerViewId, fragment!!, tag)
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag)
        }
        // This commit does not throw after the state has been saved, but the transaction can then
        // be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    fun closeFragmentAtomic(sourceFragment: Fragment?) {
        // A plain commit throws if the state has already been saved, and the removal is not added
        // to the back stack.
        supportFragmentManager.beginTransaction().remove(sourceFragment!!).commit()
    }

    fun setSystemUI(mode:SystemUIMode) {
        // Only DEFAULT keeps the decor fitted to the system windows; the other three modes lay the
        // content out behind the bars.
        val decorFitsWindow =
            if (mode == SystemUIMode.DEFAULT) true
            else false
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsWindow)

        val windowInsetControllerCompat =
            WindowInsetsControllerCompat(window, window.decorView)
        when (mode) {
            SystemUIMode.DEFAULT -> {
                windowInsetControllerCompat.show(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                )
            }

            SystemUIMode.FULLSCREEN -> {
                windowInsetControllerCompat.hide(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                )
                // While hidden, the bars reappear temporarily when the user swipes from an edge.
                windowInsetControllerCompat.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                //Make everything transparent
                window.statusBarColor = Color.TRANSPARENT
                window.navigationBarColor = Color.TRANSPARENT
                // `isNavigationBarContrastEnforced` exists only from API 29, so this guard is
                // needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window.isNavigationBarContrastEnforced = false
                }
            }

            else -> {
                windowInsetControllerCompat.show(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                )
            }

        }

        // Every mode sets this flag, so switching to any mode other than TRANSPARENT_BAR_LIGHT_BG
        // turns dark status icons back off.
        windowInsetControllerCompat.isAppearanceLightStatusBars = mode == SystemUIMode.TRANSPARENT_BAR_LIGHT_BG

        //Make only status bar transparent
        if (mode == SystemUIMode.TRANSPARENT_BAR || mode == SystemUIMode.TRANSPARENT_BAR_LIGHT_BG) {
            // The transparent-bar modes change only the status bar color and leave the navigation
            // bar color as it was.
            window.statusBarColor = Color.TRANSPARENT
        }



    }

    @Deprecated(
        message = "Use an appropriate systemUIMode (TRANSPARENT_BAR if statusBarLight=false, TRANSPARENT_BAR_LIGHT_BG if statusBarLight=true) directly in the Activity constructor." +
                "To change it during the Activity lifecycle (after onResume), call setSystemUi with" +
                "the appropriate parameter."
    )
    open fun makeFullscreen(statusBarLight: Boolean=false) {
        val w = window // in Activity's onCreate() for instance
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Lets content draw under the status bar; the light-status-bar flag is OR-ed in only
            // on API 23 and above.
            var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            if (statusBarLight) {
                flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window.decorView.systemUiVisibility = flags
        } else {
            w.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        w.statusBarColor = Color.TRANSPARENT
    }

    fun addStatusBarSpace(view: View) {
        // Taking the baseline before the listener is installed keeps the result stable: padding 16
        // with an inset of 24 gives 40 on every dispatch, not 40 and then 64.
        val initialTop = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            view.updatePadding(top = initialTop + systemBars.top)
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
    }

    fun addNavigationBarSpace(view: View) {
        val initialBottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemGestures =
                insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())
            // Pads by the mandatory system-gesture area at the bottom, not by the navigation bar
            // inset.
            view.updatePadding(bottom = initialBottom + systemGestures.bottom)
            insets
        }
    }

    /*
    * Adds padding to the bottom sheet a the bottom of its content and adjusts it peekHeight according tothe navigation bar. The idea is to keep the navigation bar color unchanged but draw the bottom sheet right above.
    * @param bottomSheet The bottom sheet layout. We need this because inner views content are not aware of the navigation inset. When they get initialised they will be cut behind the navigation bar.
    * @param content The content (should be a single view) Contained within bottomSheet. We need its initial padding values becaue we will change them
    * */
    protected fun addNavigationBarSpaceBottomSheet(
        bottomSheet: View,
        content: View?
    ) {
        // Throws unless `bottomSheet` has a `BottomSheetBehavior` attached through its
        // CoordinatorLayout params.
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        val initialPeekHeight = bottomSheetBehavior.peekHeight;
        // This can be a negative constant such as MATCH_PARENT or WRAP_CONTENT, which is why the
        // resize below only runs for positive heights.
        val bottomSheetInitialHeight = bottomSheet.layoutParams.height

        val initialContentPaddingBottom = content?.paddingBottom ?: 0
        val initialContentPaddingTop = content?.paddingTop ?: 0

        ViewCompat.setOnApplyWindowInsetsListener(bottomSheet) { v, insets ->
            val systemGestures =
                insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())

            //Increase both peekheight and initial height. If not, peekheight is larger than the bottomsheet
            bottomSheetBehavior.peekHeight = initialPeekHeight + systemGestures.bottom;
            // Takes the larger value instead of adding them: content padding 16 with a gesture
            // inset of 48 gives 48, while an inset of 8 keeps 16.
            val newPadding = maxOf(initialContentPaddingBottom, systemGestures.bottom)
            content?.updatePadding(bottom = newPadding)

            if (bottomSheetInitialHeight > 0) {
                // The sheet grows by the new bottom padding plus the content's top padding, for
                // example 300 + 48 + 8 = 356.
                bottomSheet.setLayoutHeight(
                    bottomSheetInitialHeight + newPadding + initialContentPaddingTop
                )
            }

            insets
        }
    }
}
