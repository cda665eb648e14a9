package com.dallatix.vdtbase

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What a user meets on the screens the app joins: waiting on it, its dialogs, its views. */
object Screens {

    /** Runs the main thread, while the stand-ins answer on theirs, until [done] (at most [ms]). */
    fun runUntil(ms: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** The dialog in front that asks the user something (not a spinner), once one shows. */
    fun shownDialog(): Dialog {
        fun asking() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.isNotEmpty() == true }
        runUntil { asking() != null }
        return asking()!!
    }

    fun Dialog.message(): String = findViewById<TextView>(android.R.id.message).text.toString()

    /** Taps one of the dialog's buttons (DialogInterface.BUTTON_*). */
    fun Dialog.tap(which: Int) {
        (this as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen [from] started, once it starts one, brought up as the system would (with its caller when started for a result). */
    fun nextScreenOf(from: Activity): Activity {
        runUntil { shadowOf(from).peekNextStartedActivityForResult() != null }
        val started = shadowOf(from).nextStartedActivityForResult
        return launch(started.intent, if (started.requestCode >= 0) from else null)
    }

    /** Brings up the screen [intent] names, as [caller] would start it for a result. */
    fun launch(intent: Intent, caller: Activity? = null): Activity {
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        caller?.let { shadowOf(controller.get()).setCallingActivity(it.componentName) }
        return controller.setup().get()
    }

    /** Runs [block] with the device offline, then connects it again. */
    fun <T> offline(block: () -> T): T {
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        try { return block() } finally { connectivity.setActiveNetworkInfo(network) }
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    fun Activity.texts() = texts(window.decorView)

    /** The shown view whose text is [text]. */
    fun Activity.viewWithText(text: String): View {
        fun find(view: View): View? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(window.decorView) ?: error("no \"$text\" on ${javaClass.simpleName}: ${texts()}")
    }

    /** Taps [text] as a finger would: the click goes to the nearest clickable view under it. */
    fun Activity.tapText(text: String) {
        var view: View = viewWithText(text)
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
