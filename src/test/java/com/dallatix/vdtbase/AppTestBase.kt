package com.dallatix.vdtbase

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.vdtbase.activities.MainActivity
import com.dallatix.vdtbase.support.AlertFragment
import com.dallatix.virtuallyyours.EngineFixture
import com.dallatix.virtuallyyours.cms.UpdateStatus
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import stubs.cms.CmsServer
import java.io.File

/**
 * The app as it runs: AppApplication from the manifest, pointed (by its setting) at a CMS stand-in
 * on a copy of the content, with storage to spare. Each test starts the engine afresh.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    companion object {
        lateinit var content: File
        lateinit var cms: CmsServer

        @BeforeClass @JvmStatic fun startCms() {
            content = File.createTempFile("cms", "").apply { delete() }
            File("stubs/cms/content").copyRecursively(content)
            cms = CmsServer(content).also { it.start(0) }
            System.setProperty("vdtbase.cms.url", cms.baseUrl())
        }

        @AfterClass @JvmStatic fun stopCms() {
            cms.stop()
            content.deleteRecursively()
        }
    }

    @Before fun storage() {
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20)
    }

    @After fun forgetEngine() {
        runCatching { VirtuallyYours.terminate() }
        EngineFixture.forgetSingletons()
        ShadowStatFs.reset()
    }

    /** Imports the content of the given statuses (all by default), as the app's update does. */
    fun importContent(statusIds: () -> List<Long> = { PathListStatus.QueryManager.getAllPathsListStatus().map { it.id } }) {
        val run = EngineFixture.UpdateRun(statusIds)
        run.handler.checkForPathListUpdates()
        EngineFixture.idleUntil { run.status != null }
        assertEquals(UpdateStatus.UPDATED, run.status)
    }

    /** Runs the main thread for [ms] while the stand-ins answer on theirs. */
    fun runFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    fun views(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
    fun views(a: Activity) = views(a.window.decorView)
    /** The home's card with [title], tapped; the screen it starts comes up. */
    fun openFromMain(title: String, beforeTap: () -> Unit = {}): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runFor(300)
        fun card() = views(main).firstOrNull { it is TextView && it.text.toString() == title && it.isShown }
        for (list in views(main).filterIsInstance<RecyclerView>()) {
            for (i in 0 until (list.adapter?.itemCount ?: 0)) { if (card() != null) break; list.scrollToPosition(i); runFor(100) }
        }
        var v: View? = card()!!
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        beforeTap()
        v!!.performClick()
        runFor(300)
        return nextScreen(main)
    }

    /** Taps the first button of [alert], as the user answers it. */
    fun tapFirstButton(alert: AlertFragment) = alert.requireView().findViewById<ViewGroup>(R.id.alertButtonsContainer).getChildAt(0).performClick()

    /** Brings up the screen that [from] started, as the system would. */
    fun nextScreen(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started no screen")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }
}
