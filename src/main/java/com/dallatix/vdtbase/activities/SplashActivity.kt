package com.dallatix.vdtbase.activities

import android.content.Intent
import android.os.Bundle
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivitySplashBinding
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.DownloadHandler
import com.dallatix.vdtbase.support.behaviors.AppBehaviors
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry screen: waits the configured delay, then routes onwards. DownloadHandler reports back
 * through onUpdateExecuted.
 */
class SplashActivity : AppActivity(BaseActivity.SystemUIMode.FULLSCREEN), DownloadHandler.IDownloadFragment {
    private lateinit var binding: ActivitySplashBinding
    private val downloadFragment = DownloadHandler(this, AppBehaviors.splashDownloadBehaviour, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Launched from a push notification: let the behaviours pick the target screen
        if (intent.getStringExtra("google.message_id") != null) {
            // A null result falls through to the normal splash flow. The return skips the delayed
            // routing and the animation.
            AppBehaviors.onNotificationReceived(intent)?.let { intent ->
                startActivity(intent)
                finish()
                return
            }
        }
        // Runs in lifecycleScope, so the delayed routing is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            delay(resources.getInteger(R.integer.splash_screen_delay).toLong())
            if (AppFlowProvider.hasLanguage()) {
                val intent = Intent(this@SplashActivity, LanguageActivity::class.java)
                // With a negative request code, no result is ever delivered back here.
                startActivityForResult(intent, -1, null)
                finish()
            } else
                downloadFragment.checkForPathListUpdates()
        }
        AppBehaviors.splashAnimation(this)
    }

    /**
     * Every exit path goes through here, so each one gets the same transition.
     */
    override fun finish() {
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out)
        super.finish()
    }

    override fun onUpdateExecuted(alreadyUpdated: Boolean) {
        AppFlowProvider.launchNextActivity(context, javaClass.name)
        finish()
    }
}
