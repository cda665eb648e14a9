/*
 * Serves as a base activity for runtime permission requests on top of BaseActivity. Each
 * PermissionRequest uses its ordinal as its request code. onRequestPermissionsResult maps that
 * code back to the enum before calling the open onPermissionGranted or onPermissionDenied hooks,
 * which subclasses override. When the platform asks for a rationale, the request waits behind an
 * indefinite snackbar. A denied camera permission ends the activity and opens the app's settings
 * screen.
 */
package com.dallatix.vdtbase.support

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.google.android.material.snackbar.Snackbar

@Suppress("MemberVisibilityCanBePrivate", "unused")
open class PermissionActivity(systemUIMode: BaseActivity.SystemUIMode): BaseActivity(systemUIMode)
{
    companion object { val TAG = PermissionActivity::class.java.simpleName }

    /**
     * The ordinals double as request codes, CAMERA 0 and POSITION 1, so reordering or inserting
     * entries changes the code each permission uses.
     */
    enum class PermissionRequest(val permission: String)
    {
        CAMERA(Manifest.permission.CAMERA),
        POSITION(Manifest.permission.ACCESS_FINE_LOCATION),
    }

    private var mPermissionRationable = ""
    private var mPermissionPermissionExplain = ""

    fun checkPermission(permissionRequest: PermissionRequest) =
        ActivityCompat.checkSelfPermission(this, permissionRequest.permission) ==
            PackageManager.PERMISSION_GRANTED

    private fun requestPermission(permissionRequest: PermissionRequest, permissionRationable: String,
                                  permissionExplain: String)
    {
        mPermissionRationable = permissionRationable
        mPermissionPermissionExplain = permissionExplain

        // When a rationale should be shown, the request is sent only after the user taps the
        // snackbar's OK action; otherwise it is sent at once.
        if(ActivityCompat.shouldShowRequestPermissionRationale(this, permissionRequest.permission))
        {
            showSnackbar(permissionRationable, R.string.ok)
            {
                ActivityCompat.requestPermissions(this, arrayOf(permissionRequest.permission), permissionRequest.ordinal)
            }
        }
        else
        {
            Log.i(TAG, "Requesting permission")
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again"
            ActivityCompat.requestPermissions(this, arrayOf(permissionRequest.permission), permissionRequest.ordinal)
        }
    }

    /**
     * The same string resource fills both the rationale and the explanation.
     */
    fun requestPermission(permissionRequest: PermissionRequest, permissionRationable: Int) =
        requestPermission(permissionRequest, getString(permissionRationable), getString(permissionRationable))

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        Log.i(TAG, "onRequestPermissionResult")
        if(grantResults.isEmpty())
        {
            // If user interaction was interrupted, the permission request is cancelled and you receive empty arrays.
            Log.i(TAG, "User interaction was cancelled.")

        }
        else if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            Log.i(TAG, "Permission granted.")
            // Only the first result is read, since each request asks for a single permission.
            // requestCode must be a PermissionRequest ordinal: 1 maps to POSITION, and a code
            // outside the enum's range would throw here.
            onPermissionGranted(PermissionRequest.values()[requestCode])
        }
        else
        {
            onPermissionDenied(PermissionRequest.values()[requestCode])
            // A camera denial closes this activity and opens the app details settings; other
            // denials do nothing more here.
            if(requestCode == PermissionRequest.CAMERA.ordinal)
            {
                finish()
                // Send the user to the app settings screen to grant the camera permission
                val intent = Intent().apply()
                {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", packageName, null)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                Toast.makeText(this, getString(R.string.give_camera_permession), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showSnackbar(mainTextString: String, actionStringId: Int, listener: View.OnClickListener)
    {
        // The snackbar is attached to the window's content view and stays until its action is
        // tapped.
        Snackbar.make(findViewById(android.R.id.content), mainTextString, Snackbar.LENGTH_INDEFINITE).setAction(
             getString(actionStringId), listener).show()
    }

    /**
     * Both hooks do nothing by default; subclasses override them to react to the mapped request.
     */
    open fun onPermissionGranted(permissionRequest: PermissionRequest)
    {}

    open fun onPermissionDenied(permissionRequest: PermissionRequest)
    {}
}
