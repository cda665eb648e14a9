/*
 * Fetches an RSS feed whose URL arrives in the worker's input data and posts a notification when
 * the newest article's publication date differs from the one stored in Preferences. Control runs
 * in order: network check, URL read, feed parse, date comparison, notification, then saving the
 * new date so the same article is not announced again on a later run. Any exception along the way
 * returns Result.failure. Preferences.lastArticlePubDate is the state shared between runs.
 */
package com.dallatix.vdtbase.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dallatix.utilities.NetworkUtilities
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.activities.SplashActivity
import com.dallatix.vdtbase.support.Preferences
import com.prof.rssparser.Parser

class SendPushNotificationWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    var newsFeedUrl: String? = null
    /**
     * A fixed id means each new notification replaces one still on screen rather than stacking
     * beside it.
     */
    private val notificationId = 123
    override suspend fun doWork(): Result {
        // Check if network is connected
        if (!NetworkUtilities.isNetworkConnected(applicationContext)) {
            // Returning failure rather than retry means WorkManager schedules no backoff rerun of
            // this request.
            return Result.failure()
        }

        // Read extras values
        newsFeedUrl = inputData.getString(NEWS_FEED_URL) ?: return Result.failure()

        // Read news
        val channel = try {
            val parser = Parser()
            parser.getChannel(newsFeedUrl!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return Result.failure()
        }

        // On a feed with no articles, articles[0] throws IndexOutOfBoundsException, which the
        // catch below turns into failure.
        try {
            // Notify only when the newest article differs from the last known one
            if (channel.articles[0].pubDate != Preferences.lastArticlePubDate) {
                val intent = Intent(applicationContext, SplashActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                // The message id marks a push for SplashActivity, which then opens the news.
                intent.putExtra("google.message_id", channel.articles[0].link)
                // Android 12 and later require a mutability flag on PendingIntents, and
                // FLAG_IMMUTABLE keeps the extras fixed.
                val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)

                // On Android 8 and later, a notification is only shown if a channel with this id
                // has been created; creating an existing channel again changes nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    applicationContext.getSystemService(NotificationManager::class.java).createNotificationChannel(
                        NotificationChannel("notifications_channel_news", applicationContext.getString(R.string.new_news), NotificationManager.IMPORTANCE_DEFAULT))
                }
                val builder = NotificationCompat.Builder(applicationContext, "notifications_channel_news")
                    .setContentTitle(applicationContext.resources.getString(R.string.new_news))
                    .setContentText(channel.articles[0].title)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(channel.articles[0].title))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)

                with(NotificationManagerCompat.from(applicationContext)) {
                    notify(notificationId, builder.build())
                }
                // The date is saved only after notify returns, so a throw before this point leaves
                // the old date and the article is tried again next run.
                Preferences.lastArticlePubDate = channel.articles[0].pubDate ?: ""
            }
            // Success is returned too when the date matched and nothing was posted.
            return Result.success()
        } catch (ex: Exception) {
            ex.printStackTrace()
            return Result.failure()
        }
    }

    companion object {
        const val NEWS_FEED_URL = "NEWS_FEED_URL"
        const val OUT_FEED_VIEW_MODEL = "OUT_FEED_VIEW_MODEL"
    }
}
