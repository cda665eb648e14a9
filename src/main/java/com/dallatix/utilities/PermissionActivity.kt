package com.dallatix.utilities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Activity to manage permissions
 * Implement Request codes
 * To add new permissions, edit [PermissionRequest]. [PermissionRequest] must be an enum
 *
 */
open class PermissionActivity : BaseActivity() {

    companion object {
        val TAG = "PermissionActivity"
    }

    /**
     * The ordinal is used as the request code, so reordering entries changes the codes and adding
     * an entry must keep each mapped to a single permission.
     */
    enum class PermissionRequest(val permission: String) {
        CAMERA(Manifest.permission.CAMERA),
        POSITION(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun checkPermission(permissionRequest: PermissionRequest): Boolean {
        val permissionState = ActivityCompat.checkSelfPermission(this, permissionRequest.permission)
        return permissionState == PackageManager.PERMISSION_GRANTED
    }

    private var mPermissionRationable: String = ""
    private var mPermissionPermissionExplain: String = ""

    /*
      * Use permissionRationable both as the message shown when asking for access to the permission
      * and as the message explaining why we need that permission
      * */
    fun requestPermission(
        permissionRequest: PermissionRequest,
        @StringRes permissionRationable: Int,
    ) = requestPermission(permissionRequest, getString(permissionRationable), getString(permissionRationable))

    fun requestPermission(
        permissionRequest: PermissionRequest,
        permissionRationable: String,
        permissionExplain: String
    ) {
        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        mPermissionRationable = permissionRationable
        // Stored so onPermissionDenied, called later from the result callback, can show it.
        mPermissionPermissionExplain = permissionExplain

        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                permissionRequest.permission
            )
        ) {
            showSnackbar(
                permissionRationable, R.string.ok
            ) { // Request permission. It's possible this can be auto answered if device policy
                // sets the permission in a given state or the user denied the request
                // previously and ticked the 'Don't ask again' checkbox.
                ActivityCompat.requestPermissions(
                    this, arrayOf(permissionRequest.permission),
                    permissionRequest.ordinal
                )
            }
        } else {
            Log.i(TAG, "Requesting permission")
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request
            // previously and ticked the 'Don't ask again' checkbox.
            ActivityCompat.requestPermissions(
                this, arrayOf(permissionRequest.permission), permissionRequest.ordinal
            )
        }
    }

    /*
    * Read the permission results. if accepted, call onPermissionGranted, otherwise, call onPermissionDenied
    * */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        Log.i(TAG, "onRequestPermissionResult")
        when {
            // Nothing is called when the request was cancelled, so neither callback runs.
            grantResults.isEmpty() -> // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.")
            // Only the first result is read, matching the single permission sent per request.
            grantResults[0] == PackageManager.PERMISSION_GRANTED -> // Permission was granted.
            {
                Log.i(TAG, "Permission granted.")
                // The request code is turned back into the enum by ordinal; a code outside the
                // enum range throws here.
                onPermissionGranted(PermissionRequest.values()[requestCode])
            }
            else -> // Permission denied.
                onPermissionDenied(PermissionRequest.values()[requestCode])
        }
    }

    /**
     * Shows a [Snackbar] using `mainTextString`.
     *
     * @param actionStringId   The text used for the action button.
     * @param listener         The listener associated with the Snackbar action.
     */
    private fun showSnackbar(
        mainTextString: String, actionStringId: Int, listener: View.OnClickListener,
    ) {
        Snackbar.make(
            findViewById(android.R.id.content), mainTextString,
            Snackbar.LENGTH_LONG
        ).setAction(getString(actionStringId), listener).show()
    }

    open fun onPermissionGranted(permissionRequest: PermissionRequest) {}

    open fun onPermissionDenied(permissionRequest: PermissionRequest) {
        showSnackbar(mPermissionPermissionExplain, R.string.permission_gotosettings, {
            // Build intent that displays the App settings screen.
            val intent = Intent()
            // Opens this app's own details screen in system settings, where a permission denied
            // with "Don't ask again" can still be granted.
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri =
                Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        })
    }
}
