/*
 * Checks UnityLoaderActivity, the screen that hosts a Unity scene, under Robolectric. arLoader
 * imports content, asks AppDataProvider for the intent of the museum POI's AR item, and builds the
 * loader from that intent. UnityPlayer keeps every message sent to a game object, and sent() reads
 * them back as object, method and payload. The list is cleared after each test. One test calls the
 * loader's onReady and onExit directly and checks the configure messages, the orientation and the
 * exit status. The other wires a UnityCapabilitiesManager to the loader and waits for its
 * capability messages.
 */
package com.dallatix.vdtbase

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.dallatix.vdtbase.activities.UnityLoaderActivity
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.UnityScene
import com.dallatix.virtuallyyours.unity.IUnityCom
import com.dallatix.virtuallyyours.unity.UnityManager
import com.dallatix.virtuallyyours.unity.capabilitiesmodule.UnityCapabilitiesManager
import com.dallatix.virtuallyyours.unity.querymodule.converter.UnityPayload
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Permission
import java.util.Locale

/** Job 29, the app's side: the loader runs the scene that a POI's sheet item opens and configures it. */
class UnityLoaderTest : AppTestBase() {
    /**
     * Without this, sent messages would carry over and shift the positions the next test reads.
     */
    @After fun forgetMessages() = UnityPlayer.clearSentMessages()

    private fun sent() = UnityPlayer.getSentMessages().map { Triple(it.gameObject, it.method, it.message) }

    /** The loader as the POI's AR item opens it: the data provider's output for the item. */
    private fun arLoader(): UnityLoaderActivity {
        importContent()
        // The AR item si-m-p4-ar of the sheet sht-m-poi4.
        val item = Sheet.QueryManager.getSheet("sht-m-poi4")!!.sheetItemList.first { it.uuid == "si-m-p4-ar" }
        // This is the intent the app starts for this item on the museum path. The !! fails the
        // test if getOutput returns none.
        val intent = AppDataProvider.getOutput(item.id, Path.QueryManager.getPath("pth-museum")!!.id)!!
        return Robolectric.buildActivity(UnityLoaderActivity::class.java, intent).setup().get()
    }

    @Test fun theReadySceneGetsLanguageAndControllerAndExitClosesIt() {
        val loader = arLoader()
        loader.onReady()

        // The destructuring needs at least two messages: the language first, then the controller.
        val (language, controller) = sent()
        assertEquals("MainController" to "Configure", language.first to language.second)
        // The language payload is the default locale's language code, such as "en".
        assertEquals(Locale.getDefault().language, JSONObject(language.third).getString("Payload"))
        assertEquals("MainController" to "Configure", controller.first to controller.second)
        assertEquals("ArTrophy", JSONObject(controller.third).getString("Type"))
        // The controller's Payload is itself a JSON string, so it is parsed a second time to reach
        // "model".
        assertEquals("trophy", JSONObject(JSONObject(controller.third).getString("Payload")).getString("model"))
        // An AR scene leaves the orientation unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, loader.requestedOrientation)

        // a colouring scene turns the screen to landscape
        val colouring = UnityScene().apply { name = "ColoraMaglia" }
        // Uses the same intent, with startController replaced by the controller JSON of a scene
        // named ColoraMaglia.
        val painter = Robolectric.buildActivity(UnityLoaderActivity::class.java, Intent(loader.intent).putExtra("startController", UnityPayload.getUnitySceneController(colouring).toString())).setup().get()
        painter.onReady()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, painter.requestedOrientation)

        // exit ends the process the loader runs in: its own, not the app's
        assertEquals(0, exitStatusOf { loader.onExit() })
        assertTrue(loader.isFinishing)
        val info = loader.packageManager.getActivityInfo(loader.componentName, 0)
        // The manifest gives the loader's activity a process name that differs from the
        // application's.
        assertNotEquals(loader.applicationInfo.processName, info.processName)
    }

    /** Unity creates the manager and hands it its host through JNI, past Java's access rules. */
    @Test fun theArCapabilityCheckAsksArCoreOnTheLoaderAndEnds() {
        // a device with ARCore installed
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.ar.core"
            longVersionCode = 262080300
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.ar.core" }
        })
        val loader = arLoader()
        val capabilities = UnityCapabilitiesManager()
        // init is not public, so reflection passes the loader to the manager as its IUnityCom.
        UnityManager::class.java.getDeclaredMethod("init", IUnityCom::class.java).apply { isAccessible = true }.invoke(capabilities, loader)

        capabilities.enableCapabilityAsync("nativeAr")
        // Steps the main thread 100 ms at a time, for at most 10 seconds, until both capability
        // messages have been sent.
        val end = System.currentTimeMillis() + 10_000
        while (sent().size < 2 && System.currentTimeMillis() < end) runFor(100)

        assertEquals(listOf("ReceiveEnableCapabilityStarted", "ReceiveEnableCapabilityEnded"), sent().map { it.second })
        // The payload of the last message carries the capability code and its new status.
        val status = JSONObject(sent().last().third)
        assertEquals("nativeAr" to "ENABLED", status.getString("capabilityCode") to status.getString("status"))
    }

    /** Runs [block], which must end by asking to exit the process, and returns the status asked for. */
    private fun exitStatusOf(block: () -> Unit): Int {
        // A local exception type carries the status, so only an exit request is caught and other
        // security errors pass through.
        class Exit(val status: Int) : SecurityException()
        // checkExit throws instead of letting the VM stop. The empty checkPermission allows
        // everything else, including the later setSecurityManager(null).
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw Exit(status)
            override fun checkPermission(perm: Permission) {}
        })
        try {
            block()
        } catch (e: Exit) {
            return e.status
        } finally {
            // Removes the manager on every path, whether block returned or threw.
            System.setSecurityManager(null)
        }
        // Reached only when block returned without asking to exit.
        error("no exit")
    }
}
