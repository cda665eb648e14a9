package com.dallatix.virtuallyyours

import android.content.Context
import android.os.Looper
import com.dallatix.utilities.SingletonHolder
import com.dallatix.virtuallyyours.cms.CmsHandler
import com.dallatix.virtuallyyours.cms.CmsHandlerListener
import com.dallatix.virtuallyyours.cms.UpdateStatus
import com.dallatix.virtuallyyours.core.support.DatabaseAccess
import com.dallatix.virtuallyyours.core.support.MockUrlsViewModel
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.core.support.VirtuallyYoursConfiguration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import stubs.cms.CmsServer
import java.io.File
import java.util.Locale

/** The engine as a caller joins it: a CMS stand-in on a copy of the content, and VirtuallyYours on it. */
class EngineFixture(val context: Context, val root: File) {
    val content = File(root, "cms").also { File("stubs/cms/content").copyRecursively(it, true) }
    val server = CmsServer(content).also { it.start(0) }

    fun start(mockUrls: MockUrlsViewModel? = null): VirtuallyYours {
        forgetSingletons()
        freeSpace(1L shl 30)
        return VirtuallyYours.getInstance(
            VirtuallyYoursConfiguration(
                context = context,
                rootDirectory = File(root, "app"),
                apiEndPoint = server.baseUrl(),
                appLocales = listOf(Locale("it"), Locale("en")),
                fallbackLocale = Locale("it"),
                mockUrls = mockUrls
            )
        )
    }

    /** The storage the device reports as free for the app's files. */
    fun freeSpace(bytes: Long) {
        ShadowStatFs.reset()
        ShadowStatFs.registerStats(root, (bytes / 4096).toInt(), (bytes / 4096).toInt(), (bytes / 4096).toInt())
    }

    fun stop() {
        runCatching { VirtuallyYours.terminate() }
        forgetSingletons()
        server.stop()
    }

    /** Runs a whole update as the app's DownloadHandler does: list, size, confirm, download. */
    fun update(statusIds: () -> List<Long> = VirtuallyYours.languageBehavior): UpdateRun {
        val run = UpdateRun(statusIds)
        run.handler.checkForPathListUpdates()
        idleUntil { run.status != null }
        return run
    }

    class UpdateRun(private val statusIds: () -> List<Long>) : CmsHandlerListener {
        val handler = CmsHandler(this)
        var status: UpdateStatus? = null
        var sizeOffered: Long? = null
        override fun onRequestStarted() {}
        override fun onRequestEnded() {}
        override fun onDownloadStarted() {}
        override fun onDownloadEnded() {}
        override fun onDownloadProgress(bytesWritten: Long, totalSize: Long, percentage: Double) {}
        override fun onUpdateEnded(updateStatus: UpdateStatus, errorDetail: String?) { status = updateStatus }
        override fun onUpdateAvailable(size: Long) { sizeOffered = size; handler.startUpdates() }
        override fun onListUpdateExecuted() { handler.getUpdateSize(statusIds()) }
    }

    companion object {
        /** Runs the main looper (and its clock) until [done], while the stand-ins answer on other threads. */
        fun idleUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + timeoutMs
            while (!done()) {
                check(System.currentTimeMillis() < deadline) { "timed out" }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
                Thread.sleep(5)
            }
        }

        /** Robolectric keeps static state between the tests of a sandbox: the engine starts afresh. */
        fun forgetSingletons() {
            SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(VirtuallyYours.Companion, null)
            DatabaseAccess::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
            VirtuallyYours::class.java.getDeclaredField("_currentLanguage").apply { isAccessible = true }.set(null, null)
        }
    }
}
