/*
 * Tests the news flow: a launcher start enqueues unique work named "news", the work posts a
 * notification, and the notification's tap intent opens SplashActivity, which forwards to
 * FeedActivity and subscribes to the "news" messaging topic. Each test gets a fresh
 * WorkManagerImpl installed as the delegate before it runs and cleared after it. The test also
 * patches the application's process name and restores it afterwards, and resets the
 * FirebaseMessaging singleton so that topics do not carry over between tests. start steps the
 * splash through an optional update dialog until it finishes, and until polls with a 30-second
 * wall-clock limit.
 */
package com.dallatix.vdtbase

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dallatix.vdtbase.activities.FeedActivity
import com.dallatix.vdtbase.activities.SplashActivity
import com.dallatix.virtuallyyours.EngineFixture
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 28: the start enqueues the feed check and the news notification; a tap on it opens the feed, which subscribes to the news topic. */
class NewsTest : AppTestBase() {
    /**
     * A getter, so the application is read anew on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private var processName: String? = null

    /** WorkManager is a static singleton: each test gets its own, on this test's application. */
    @Before fun ownWorkManager() {
        // a device names the default process after the package; Robolectric leaves it out, and WorkManager runs work only there
        processName = app.applicationInfo.processName
        app.applicationInfo.processName = app.packageName
        val configuration = Configuration.Builder().build()
        // The delegate stands in for the static instance, so WorkManager.getInstance(app) in
        // newsWork reaches this test's instance.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true))
    }

    @After fun forgetWorkManagerAndTopics() {
        WorkManagerImpl.setDelegate(null)
        app.applicationInfo.processName = processName
        // Clears FirebaseMessaging's static instance field by reflection, so the next getInstance
        // builds a new object and the next test does not see this test's subscribed topics.
        FirebaseMessaging::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * All notifications posted to the shadowed NotificationManager and not cancelled.
     */
    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** Runs the main thread, its clock going on, until [done]. */
    private fun until(done: () -> Boolean) {
        // The 30-second limit uses wall-clock time, not the looper's clock.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            runFor(100)
        }
    }

    /** The launcher starts the app (its content, the news path too, downloaded before); an offered update is accepted. */
    private fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // The positive button of the latest dialog. It counts only if that dialog is an
        // AlertDialog that is showing and its button is shown; in any other case the result is
        // null, meaning no update is offered.
        fun yes() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.takeIf { it.isShown }
        // Waits until an update offer appears or the splash finishes by itself; an offer is then
        // accepted, and the wait goes on until the splash finishes.
        until { yes() != null || splash.isFinishing }
        yes()?.performClick()
        until { splash.isFinishing }
    }

    /**
     * get() blocks on the returned future. The list holds every work item enqueued under the
     * unique name "news".
     */
    private fun newsWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("news").get()

    @Test fun theStartNotifiesTheNewsAndATapOpensTheFeed() {
        importContent()
        start()
        // Two items are expected under "news", the feed check and the notification; both must be
        // finished and both must have succeeded.
        until { newsWork().size == 2 && newsWork().all { it.state.isFinished } }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), newsWork().map { it.state })
        val notification = notifications().single()
        // The string template turns a missing extra into "null", so a notification without a title
        // or text fails the comparison instead of throwing.
        assertEquals(app.getString(R.string.new_news), "${notification.extras.getCharSequence("android.title")}")
        assertEquals("New room dedicated to 2006", "${notification.extras.getCharSequence("android.text")}")

        // The intent wrapped by the notification's pending intent, as a tap would send it.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        val feed = nextScreen(splash) as FeedActivity
        // The feed URL is the stub server's URL followed by the English RSS path.
        assertEquals(cms.serverUrl() + "/feed/rss-en.xml", feed.intent.getStringExtra(FeedActivity.EXTRA_FEED_URL))
        assertTrue("news" in FirebaseMessaging.getInstance().subscribedTopics)
        EngineFixture.idleUntil { feed.feedArticles.isNotEmpty() }
        assertEquals("New room dedicated to 2006", feed.feedArticles.first().title)
    }

    @Test fun aLaterStartDoesNotNotifyTheSameNewsAgain() {
        importContent()
        start()
        until { notifications().isNotEmpty() && newsWork().all { it.state.isFinished } }
        // The ids of the first start's work items; the second start must enqueue new items.
        val first = newsWork().map { it.id }
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // The first notification was cancelled just before this, so a count of 0 afterwards means
        // the second start posted nothing.
        start()
        // Waits until the items under "news" are new ones and all have succeeded, so the zero
        // count is checked only after the work has run.
        until { newsWork().map { it.id } != first && newsWork().all { it.state == WorkInfo.State.SUCCEEDED } }
        assertEquals(0, notifications().size)
    }
}
