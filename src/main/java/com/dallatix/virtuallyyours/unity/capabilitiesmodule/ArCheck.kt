/*
 * Works out whether the device can run ARCore and, when ARCore is supported but missing or
 * outdated, asks it to install. checkAr maps the result of isSupportedAr to an install status and
 * hands the supported case to installAr. After an install request, installAr turns off further
 * prompting and loops back through checkAr until a final status is reached.
 */
package com.dallatix.virtuallyyours.unity.capabilitiesmodule

import android.app.Activity
import android.content.Context
import com.google.ar.core.ArCoreApk
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException
import kotlinx.coroutines.delay

class ArCheck {
  /**
   * Passed to ARCore's requestInstall as the user-requested flag; cleared after the first install
   * request so later passes through installAr do not prompt again.
   */
  var requestInstall: Boolean = true

  suspend fun isSupportedAr(context: Context): ArSupportStatus {
    // Each query waits two seconds first, so a transient retry costs 2.2 seconds.
    delay(2000)
    val availability = ArCoreApk.getInstance().checkAvailability(context)

    // A transient availability means ARCore is still checking, so ask again shortly
    return if (availability.isTransient) {
      delay(200)
      isSupportedAr(context)
    } else {
      when (availability) {
        ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED, ArCoreApk.Availability.SUPPORTED_APK_TOO_OLD -> ArSupportStatus.SUPPORTED
        ArCoreApk.Availability.SUPPORTED_INSTALLED -> ArSupportStatus.INSTALLED
        ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE -> ArSupportStatus.UNSUPPORTED
        else -> ArSupportStatus.UNKNOWN
      }
    }
  }

  suspend fun installAr(activity: Activity): ArInstallStatus {
    return try {
      when (ArCoreApk.getInstance().requestInstall(activity, requestInstall)) {
        ArCoreApk.InstallStatus.INSTALLED -> ArInstallStatus.ENABLED
        ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
          // Re-checking with prompting off reports the install outcome instead of starting another
          // request.
          requestInstall = false
          delay(1000)
          checkAr(activity)
        }
        else -> ArInstallStatus.DISABLED
      }
    } catch (e: UnavailableUserDeclinedInstallationException) {
      ArInstallStatus.DISABLED
    } catch (e: Exception) {
      ArInstallStatus.DISABLED
    }
  }

  suspend fun checkAr(activity: Activity): ArInstallStatus {
    delay(200)

    return when (isSupportedAr(activity)) {
      ArSupportStatus.UNSUPPORTED -> ArInstallStatus.UNSUPPORTED
      ArSupportStatus.INSTALLED -> ArInstallStatus.ENABLED
      ArSupportStatus.SUPPORTED -> installAr(activity)
      else -> ArInstallStatus.UNKNOWN
    }
  }

  enum class ArSupportStatus {
    SUPPORTED, INSTALLED, UNSUPPORTED, UNKNOWN
  }

  enum class ArInstallStatus {
    UNSUPPORTED, ENABLED, DISABLED, UNKNOWN
  }

}
