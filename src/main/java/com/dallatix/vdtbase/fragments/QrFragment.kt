/*
 * Runs a camera QR scanner screen with a tinted close button. The colour comes from the arguments
 * unless AppFlowProvider forces the resource colour. onViewCreated sets up a CodeScanner that
 * reads only QR codes and posts results and errors to the UI thread for the host's
 * IQrCodeFragment. Preview starts in onResume only when the PermissionActivity host already has
 * camera permission, and the scanner's resources are released in each onPause. The required order
 * follows the fragment lifecycle: callback in onAttach, binding in onCreateView, scanner in
 * onViewCreated, and preview in onResume.
 */
package com.dallatix.vdtbase.fragments

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.utilities.BaseFragment
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.FragmentQrBinding
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.support.PermissionActivity
import com.dallatix.vdtbase.support.parseColor
import com.google.zxing.BarcodeFormat

class QrFragment : BaseFragment() {
    private var _binding: FragmentQrBinding? = null
    private val binding get() = _binding!!
    private lateinit var callback: IQrCodeFragment
    private lateinit var codeScanner: CodeScanner
    /**
     * Read from the arguments in onCreateView, and an empty string when the key is missing.
     */
    private lateinit var color: String

    companion object {
        fun newInstance(color: String): QrFragment {
            val qrFragment = QrFragment()
            qrFragment.arguments = Bundle().apply {
                putString("EXTRA_COLOR", color)
            }
            return qrFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQrBinding.inflate(inflater, container, false)
        color = requireArguments().getString("EXTRA_COLOR", "")
        // Closing finishes the whole host activity, not just this fragment.
        binding.btnClose.button.setOnClickListener { requireActivity().finish() }
        val colorString = if (AppFlowProvider.forceCloseButtonBackgroundColor()) {
            "#${Integer.toHexString(resources.getColor(R.color.closeButtonBackground))}"
        } else {
            color
        }
        // Color.BLACK is passed as parseColor's second argument.
        binding.btnClose.button.background.setTint(parseColor(colorString, Color.BLACK))
        return binding.root
    }

    /**
     * Meant for the host, and only while the view exists, because binding throws otherwise.
     */
    fun setSpinnerVisibility(visibility: Boolean) {
        binding.spinner.setVisibleOrGone(visibility)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = getTarget(IQrCodeFragment::class.java) as IQrCodeFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        callback.changeNavigationBarColor()
        // Square scan area sized to 75% of the screen width
        binding.invisibleView.layoutParams.width = (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
        // For example, a screen 1080 px wide gives an 810 by 810 px area.
        binding.invisibleView.layoutParams.height = (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
        // A new scanner is created each time the view is created, bound to the activity and this
        // view's scanner view.
        codeScanner = CodeScanner(activity, binding.scannerView)
        codeScanner.formats = listOf(BarcodeFormat.QR_CODE)
        codeScanner.autoFocusMode = AutoFocusMode.SAFE
        // 5000 ms between autofocus attempts in SAFE mode.
        codeScanner.autoFocusInterval = 5000
        codeScanner.decodeCallback = DecodeCallback {
            // Decode results are posted to the UI thread, so the host's handlers run on the main
            // thread.
            activity.runOnUiThread {
                // Blank decodes are ignored, so the host only sees non-blank text.
                if (it.text.isNotBlank()) {
                    callback.onQrCodeFound(it.text)
                }
            }
        }
        codeScanner.errorCallback = ErrorCallback {
            activity.runOnUiThread {
                // A null error message reaches the host as an empty string.
                callback.onError(it.message ?: "")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The cast throws if the host activity is not a PermissionActivity.
        val permissionActivity = activity as PermissionActivity
        if (!permissionActivity.checkPermission(PermissionActivity.PermissionRequest.CAMERA)) {
            // When permission is missing, no preview starts here. startQrScan is public so it can
            // be started later.
            permissionActivity.requestPermission(PermissionActivity.PermissionRequest.CAMERA, R.string.permission_gotosettings)
        } else {
            startQrScan()
        }
    }

    fun startQrScan() {
        codeScanner.startPreview()
    }

    override fun onPause() {
        // The camera is released on each pause, and onResume starts it again only once permission
        // is granted.
        codeScanner.releaseResources()
        super.onPause()
    }

    /**
     * The host must implement this to receive scan results, scanner errors and the navigation-bar
     * colour request made in onViewCreated.
     */
    interface IQrCodeFragment {
        fun onQrCodeFound(qrCode: String)
        fun onError(errorMessage: String)
        fun changeNavigationBarColor()
    }
}
