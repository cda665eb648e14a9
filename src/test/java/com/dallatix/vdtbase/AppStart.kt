package com.dallatix.vdtbase

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dallatix.vdtbase.activities.SplashActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import stubs.cms.CmsServer
import java.io.File

/**
 * The start: runs the app in its host, Robolectric, on the stand-ins. The CMS stand-in starts
 * first, AppApplication comes from the manifest, SplashActivity is launched as the launcher does,
 * each screen the app starts is brought up in turn, a dialog that asks the user is answered yes,
 * and the screen it reaches is printed with its visible texts and saved as target/start.png.
 * Run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    companion object {
        private val cms = CmsServer(File("stubs/cms/content"))

        @BeforeClass @JvmStatic fun startStandIns() {
            cms.start(0)
            System.setProperty("vdtbase.cms.url", cms.baseUrl())
        }

        @AfterClass @JvmStatic fun stopStandIns() = cms.stop()

        /** Runs the app's main thread for [ms], letting the stand-ins answer meanwhile. */
        fun runFor(ms: Long) {
            val end = System.currentTimeMillis() + ms
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                Thread.sleep(10)
            }
        }

        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }
    }

    /** Taps the screen's "go on" button, scrolling its lists to their end to reach it. */
    private fun tapGoOn(screen: Activity): Boolean {
        val id = screen.resources.getIdentifier("startButton", "id", screen.packageName)
        fun lists(view: View): List<androidx.recyclerview.widget.RecyclerView> = when (view) {
            is androidx.recyclerview.widget.RecyclerView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
            else -> emptyList()
        }
        lists(screen.window.decorView).forEach { it.scrollToPosition((it.adapter?.itemCount ?: 1) - 1) }
        runFor(500)
        fun shown(view: View): View? = when {
            view.id == id && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it)) }
            else -> null
        }
        val button = shown(screen.window.decorView) ?: run {
            lists(screen.window.decorView).forEach { it.scrollToPosition(0) }
            runFor(500)
            return false
        }
        println("tap: ${(button as? TextView)?.text ?: "startButton"}")
        return button.performClick()
    }

    @Test fun start() {
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        println("start: ${screen.javaClass.simpleName}")
        var quiet = 0
        while (quiet < 3) {
            runFor(1000)
            val dialog = ShadowDialog.getLatestDialog()
            val yes = when (dialog) {
                is AlertDialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                is androidx.appcompat.app.AlertDialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                else -> null
            }
            if (dialog != null && dialog.isShowing && yes?.isShown == true) {
                println("dialog: ${dialog.findViewById<TextView>(android.R.id.message)?.text} -> ${yes.text}")
                yes.performClick()
                quiet = 0
                continue
            }
            val next = shadowOf(screen).nextStartedActivity
            if (next == null) {
                // a screen that waits for the user to go on (the intro's Start) is tapped on
                if (quiet == 2 && tapGoOn(screen)) quiet = 0 else quiet++
                continue
            }
            screen = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            println("screen: ${screen.javaClass.simpleName}")
            quiet = 0
        }
        val root = screen.window.decorView
        println("reached ${screen.javaClass.simpleName}:")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/start.png")
    }
}
