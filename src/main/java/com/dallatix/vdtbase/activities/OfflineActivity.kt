/*
 * Shows the offline screen and retries the path list update with the download behaviour that
 * belongs to the activity that opened it. onCreate picks that behaviour from the caller's class
 * name. The download button builds a new DownloadHandler from it. When the update finishes,
 * AppFlowProvider decides the next screen, and this activity finishes only if that call returns
 * true.
 */
package com.dallatix.vdtbase.activities

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityOfflineBinding
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.DownloadHandler
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.vdtbase.support.behaviors.AppBehaviors

class OfflineActivity : AppActivity(), DownloadHandler.IDownloadFragment {


    private lateinit var binding: ActivityOfflineBinding
    private lateinit var behavior: () -> List<Long>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOfflineBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // callingActivity is set only when this was started for a result; otherwise the default
        // behaviour is used.
        behavior = when (callingActivity?.className) {
            SplashActivity::class.java.name -> AppBehaviors.splashDownloadBehaviour
            LanguageActivity::class.java.name -> AppBehaviors.languageBehaviour
            IntroActivity::class.java.name -> AppBehaviors.introDownloadBehaviour
            else -> AppBehaviors.defaultDownloadBehaviour
        }

        // Returning from the intro turns the skip preference off, so the intro is shown again.
        if (callingActivity?.className == IntroActivity::class.java.name) {
            Preferences.skipIntroActivity = false
        }
        window.navigationBarColor = ContextCompat.getColor(context, R.color.colorPrimary)
    }


    override fun onUpdateExecuted(alreadyUpdated: Boolean) {
        // With no caller, this activity's own class name is passed to the flow provider.
        if (AppFlowProvider.launchNextActivity(context, callingActivity?.className ?: OfflineActivity::class.java.name)) {
            finish()
        }
    }


    @Suppress("UNUSED_PARAMETER")
    fun download(view: View) {
        // Each press creates a fresh handler with the behaviour chosen in onCreate.
        DownloadHandler(this, behavior, this).checkForPathListUpdates()
    }
}
