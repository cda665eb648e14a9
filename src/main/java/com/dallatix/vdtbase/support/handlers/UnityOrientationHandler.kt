/*
 * Forces landscape orientation on the Unity loader activity when the start controller name
 * contains "Colora"; other names leave orientation unchanged.
 */
package com.dallatix.vdtbase.support.handlers

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import com.dallatix.vdtbase.activities.UnityLoaderActivity

open class UnityOrientationHandler {

    fun setUnityOrientation(unityLoaderActivity: UnityLoaderActivity, startController: String) {
        if (startController.contains("Colora"))
            unityLoaderActivity.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
    }
}
