/*
 * Shows a fullscreen splash screen and then decides where the app goes next. A launch from a push
 * notification can jump straight to a screen chosen by AppBehaviors. Otherwise, after a delay set
 * in resources, it either opens LanguageActivity or asks the DownloadHandler to check for path
 * list updates. The activity implements the handler's IDownloadFragment callback,
 * onUpdateExecuted, which may schedule the news workers and then lets AppFlowProvider start the
 * next activity. Every exit goes through the overridden finish, so each one uses the same
 * transition animation.
 */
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
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.workers.CheckNewsWorker
import com.dallatix.vdtbase.workers.SendPushNotificationWorker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppActivity(BaseActivity.SystemUIMode.FULLSCREEN), DownloadHandler.IDownloadFragment {
    private lateinit var binding: ActivitySplashBinding
    /**
     * Built when the activity is constructed, with this activity passed twice: once as the host
     * and once as the IDownloadFragment that receives onUpdateExecuted.
     */
    private val downloadFragment = DownloadHandler(this, AppBehaviors.splashDownloadBehaviour, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Launched from a push notification: let the behaviours pick the target screen
        if (intent.getStringExtra("google.message_id") != null) {
            // The lambda's intent shadows the activity's own intent. A null result falls through
            // to the normal delayed flow, and return skips both the delay and the splash
            // animation.
            AppBehaviors.onNotificationReceived(intent)?.let { intent ->
                startActivity(intent)
                finish()
                return
            }
        }
        // lifecycleScope cancels this coroutine if the activity is destroyed during the delay, so
        // no routing runs after that.
        lifecycleScope.launch {
            // delay takes milliseconds, so a resource value of 2000 waits two seconds.
            delay(resources.getInteger(R.integer.splash_screen_delay).toLong())
            if (AppFlowProvider.hasLanguage()) {
                val intent = Intent(this@SplashActivity, LanguageActivity::class.java)
                startActivityForResult(intent, -1, null)
                // Finishing here keeps the splash off the back stack.
                finish()
            } else
                downloadFragment.checkForPathListUpdates()
        }
        // Starts immediately, because launch above returns without waiting for the delay.
        AppBehaviors.splashAnimation(this)
    }

    override fun finish() {
        // Must be called before super.finish so that the transition applies to this exit.
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out)
        super.finish()
    }

    override fun onUpdateExecuted(alreadyUpdated: Boolean) {
        // The news chain is scheduled only when AppFlowProvider.hasPushNotification() is true, and
        // always before the next screen starts.
        if (AppFlowProvider.hasPushNotification()) startNewsWorkers()
        // Passes this class's name so the flow provider can pick the screen that follows the
        // splash.
        AppFlowProvider.launchNextActivity(context, javaClass.name)
        finish()
    }

    /**
     * Checks the news feed (the feed-sheet of the path tagged path-feed), then notifies a new
     * article. One chain at a time: a start while it is pending enqueues nothing.
     */
    private fun startNewsWorkers() {
        // Returns without enqueuing anything when there is no feed path, no first item, no item
        // intent or no feed URL extra.
        val feedUrl = AppDataProvider.getFeedPathUuid()?.let { uuid ->
            AppDataProvider.getSecondaryActivityViewModel(uuid).itemList.firstOrNull()?.intent?.getStringExtra(FeedActivity.EXTRA_FEED_URL)
        } ?: return
        // Both workers receive the same input, keyed by CheckNewsWorker.NEWS_FEED_URL.
        val input = Data.Builder().putString(CheckNewsWorker.NEWS_FEED_URL, feedUrl).build()
        // In a WorkManager chain, SendPushNotificationWorker runs only after CheckNewsWorker
        // succeeds. Using applicationContext keeps the activity from being held by the scheduling
        // call.
        WorkManager.getInstance(applicationContext)
            .beginUniqueWork("news", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.Builder(CheckNewsWorker::class.java).setInputData(input).build())
            .then(OneTimeWorkRequest.Builder(SendPushNotificationWorker::class.java).setInputData(input).build())
            .enqueue()
    }
}
