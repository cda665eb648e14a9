package com.dallatix.vdtbase.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.dallatix.utilities.NetworkUtilities
import com.dallatix.vdtbase.dataprovider.FeedViewModel
import com.google.gson.Gson
import com.prof.rssparser.Parser

/**
 * Fetches the feed at NEWS_FEED_URL and returns its articles under OUT_FEED_VIEW_MODEL. A missing
 * network, a missing URL or any parse error ends in failure.
 */
class CheckNewsWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    var newsFeedUrl: String? = null
    override suspend fun doWork(): Result {
        // Check if network is connected
        if (!NetworkUtilities.isNetworkConnected(applicationContext)) {
            // This returns failure rather than retry, so WorkManager does not rerun this attempt
            // when offline.
            return Result.failure()
        }

        // Read extras values
        newsFeedUrl = inputData.getString(NEWS_FEED_URL) ?: return Result.failure()

        // Read news
        val supportedItems = try {
            val parser = Parser()
            val channel = parser.getChannel(newsFeedUrl!!)
            // Missing article fields become "", so every FeedViewModel field is non-null.
            channel.articles.map { article ->
                FeedViewModel(
                    imageUrl = article.image ?: "",
                    pubDate = article.pubDate ?: "",
                    title = article.title ?: "",
                    description = article.description ?: "",
                    content = article.content ?: "",
                    link = article.link ?: ""
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return Result.failure()
        }

        // Set output data
        return try {
            // Data holds no lists, so the articles go out as a JSON array of FeedViewModel. build()
            // throws when they exceed Data's size limit, and that is returned as failure here.
            val outputData = Data.Builder()
                .putString(OUT_FEED_VIEW_MODEL, Gson().toJson(supportedItems)).build()
            Result.success(outputData)
        } catch (ex: Exception) {
            ex.printStackTrace()
            Result.failure()
        }
    }

    companion object {
        const val NEWS_FEED_URL = "NEWS_FEED_URL"
        const val OUT_FEED_VIEW_MODEL = "OUT_FEED_VIEW_MODEL"
    }
}
