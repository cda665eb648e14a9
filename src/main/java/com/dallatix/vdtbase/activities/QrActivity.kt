/*
 * Scans a QR code through an embedded QrFragment and turns the decoded text into an intent for the
 * next screen, using the path id passed in the launching intent. A recognised code starts that
 * screen and closes this one, passing its result on to this activity's caller. An unrecognised
 * code shows an error popup and then restarts scanning.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityQrCodeBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.fragments.QrFragment
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.popupError

class QrActivity : AppActivity(BaseActivity.SystemUIMode.TRANSPARENT_BAR), QrFragment.IQrCodeFragment {
    lateinit var binding: ActivityQrCodeBinding
    /**
     * Stays -1 when the launching intent has no ID_PATH extra, and it is passed to the lookup
     * as-is.
     */
    var pathId: Long = -1
    private lateinit var qrFragment: QrFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pathId = intent.getLongExtra("ID_PATH", -1)
        binding = ActivityQrCodeBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        window.navigationBarColor = Color.TRANSPARENT
        qrFragment = QrFragment.newInstance(color)
        supportFragmentManager.beginTransaction().replace(R.id.container, qrFragment).commit()
    }

    /**
     * The body is empty, so this hook changes nothing here and the transparent navigation bar set
     * in onCreate is left alone.
     */
    override fun changeNavigationBarColor() {
        /* OVERRIDING BASE IMPLEMENTATION */
    }

    fun close(view: View) {
        finish()
    }

    override fun onQrCodeFound(qrCode: String) {
        val intent = AppDataProvider.getQrCodeIntent(qrCode, pathId)
        if (intent != null) {
            // FORWARD_RESULT makes the started activity send its result to whoever launched this
            // one, which is why finishing right after is safe.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            startActivity(intent)
            finish()
        } else {
            val errorMessage = getString(R.string.not_valid_qrcode)
            // Scanning resumes only after the error popup is dealt with, through the lambda.
            popupError(this, errorMessage, true) { qrFragment.startQrScan() }
        }
    }

    override fun onError(errorMessage: String) {

    }
}
