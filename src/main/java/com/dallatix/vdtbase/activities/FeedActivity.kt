/*
 * Shows the articles of one RSS feed in a pull-to-refresh list; the feed address must arrive as
 * the EXTRA_FEED_URL intent extra. onCreate sets up the layout, the optional push-topic
 * subscription, back navigation, the list and the refresh gesture, then starts the first download.
 * downloadFeedData empties the shared feedArticles list, parses the feed on a Main-dispatcher
 * coroutine and appends the mapped FeedViewModel items, which the adapter reads directly. Each
 * download turns the refresh spinner on. It is turned off by the layout manager once a layout pass
 * ends with articles present, by a failed parse, or when there is no network.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.utilities.BaseActivity
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.utilities.NetworkUtilities
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityFeedBinding
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.dataprovider.FeedViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.prof.rssparser.Parser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity showing a list of RSS feed article overviews.
 */
class FeedActivity: AppActivity(BaseActivity.SystemUIMode.TRANSPARENT_BAR) {

    companion object {
        /**
         * Intent extra key. onCreate reads it with a non-null assertion, so starting the activity
         * without it throws a NullPointerException.
         */
        const val EXTRA_FEED_URL = "EXTRA_FEED_URL"
    }

    lateinit var binding: ActivityFeedBinding
    private var url = ""
    /**
     * This list is handed to the adapter itself, not a copy, so every change to it must be
     * followed by notifyDataSetChanged on the main thread.
     */
    internal val feedArticles = mutableListOf<FeedViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //add padding to contentContainer
        addStatusBarSpace(binding.topbar.contentContainer)
        // Pads the list by the navigation bar height so the last item is not hidden behind the bar
        // under the transparent system bars.
        addNavigationBarSpace(binding.recyclerView)

        // Runs only when the app flow enables push. The FCM token is fetched first, and the "news"
        // topic subscription is attempted only after that fetch succeeds; any failure is only
        // logged.
        if (AppFlowProvider.hasPushNotification()) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Log.e("Notification", "Fetching FCM registration token failed", task.exception)
                        return@addOnCompleteListener
                    }
                    // Get new FCM registration token
                    val token = task.result
                    Log.d("Notification", "Fetching FCM registration token executed: $token")
                    FirebaseMessaging.getInstance().subscribeToTopic("news").addOnCompleteListener { task ->
                        when {
                            !task.isSuccessful -> Log.e("Notification", "Subscription failed")
                            else -> Log.d("Notification", "Subscription successfully")
                        }
                    }
                }
        }

        binding.topbar.btnBack.setOnClickListener {
            if (isTaskRoot) {
                // A negative request code makes this behave like startActivity, with no result
                // delivered back. When this activity is alone in its task, the main screen is
                // opened first so that Back does not leave the app.
                startActivityForResult(Intent(this@FeedActivity, MainActivity::class.java), -1, null)
                finish()
            }
            else finish()
        }

        //Get intent extras and check, if the extra is given
        url = intent.getStringExtra(EXTRA_FEED_URL)!!

        binding.recyclerView.layoutManager = object : LinearLayoutManager(this) {
            // Runs after every layout pass. Ending the spinner here, and only when the list is
            // non-empty, keeps it visible until the downloaded rows are actually laid out.
            override fun onLayoutCompleted(state: RecyclerView.State) {
                super.onLayoutCompleted(state)
                if (feedArticles.size > 0) binding.refresh.isRefreshing = false
            }
        }

        // A tap opens the article link in an external viewer. Links that fail URLUtil.isValidUrl
        // are ignored, including the empty strings produced for missing RSS fields.
        binding.recyclerView.adapter = DataBindingAdapter<FeedViewModel>(R.layout.item_feed, BR.item, feedArticles) { v, position, item ->
            if (URLUtil.isValidUrl(item.link))
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.link)))
        }

        downloadFeedData()

        binding.refresh.setOnRefreshListener {
            downloadFeedData()
        }
    }

    override fun onBackPressed() {
        // Sends system Back through the same logic as the toolbar button.
        binding.topbar.btnBack.performClick()
    }

    private fun downloadFeedData () {
        if (NetworkUtilities.isNetworkConnected(this)) {
            // Clearing first makes each refresh replace the list rather than append to it; the
            // adapter is told at once, before any layout pass binds the old positions.
            feedArticles.clear()
            binding.recyclerView.adapter?.notifyDataSetChanged()
            binding.refresh.isRefreshing = true
            val scope = CoroutineScope(Dispatchers.Main)    //Dispatchers.Main macht so viel wie eine vordefinierte runOnUIThread()
            scope.launch {
                val parser = Parser()
                try {
                    val channel = parser.getChannel(url)   //Parsing geht unter Umständen schief, wegen nicht vorhandener bzw. falscher Verbindung
                    // Any missing RSS field becomes an empty string, so no null reaches
                    // FeedViewModel.
                    val feedItems = channel.articles.map {
                        FeedViewModel(
                            it.image ?: "",
                            it.pubDate ?: "",
                            it.title ?: "",
                            it.description ?: "",
                            it.content ?: "",
                            it.link ?: ""
                        )
                    }
                    feedArticles.addAll(feedItems)
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.refresh.isRefreshing = false
                }
                // Runs after both success and failure, so after a failed parse the adapter still
                // matches the now-empty list.
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
        else {
            // Without a network the current list is kept and only the spinner is stopped.
            Toast.makeText(context, R.string.error_toast_unable_to_retrieve_data_from_feedRSS, Toast.LENGTH_SHORT).show()
            binding.refresh.isRefreshing = false
        }
    }
}
