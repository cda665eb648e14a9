/*
 * Robolectric tests that use the utilities and puzzle view helpers the way a caller would:
 * building views from attributes, extracting archives, changing network and Bluetooth state, and
 * showing dialog fragments. The tests share no state except the engine. After each test it is
 * terminated and its singletons are cleared. Time moves only through runFor, which advances the
 * paused main looper, so delayed work such as the hint timeout runs only when a test asks for it.
 */
package com.dallatix.utilities

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Bitmap
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.puzzleview.PuzzleGameView
import com.dallatix.puzzleview.R
import com.dallatix.utilities.bluetooth.disableBluetooth
import com.dallatix.utilities.bluetooth.enableBluetooth
import com.dallatix.utilities.bluetooth.isBluetoothEnabled
import com.dallatix.virtuallyyours.EngineFixture
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Job 31: the library helpers, each as a caller uses it. */
@RunWith(RobolectricTestRunner::class)
class LibraryHelpersTest {

    @After fun forgetEngine() {
        // AppApplication starts the engine for each test; the next test class starts it afresh.
        runCatching { VirtuallyYours.terminate() }
        // The singletons are cleared even when terminate throws, because runCatching swallows that
        // exception.
        EngineFixture.forgetSingletons()
    }

    /**
     * The main looper is paused, so posted and delayed work runs only when this advances its clock
     * by ms milliseconds.
     */
    private fun runFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * A FragmentActivity taken through create, start and resume, used to host views and dialog
     * fragments.
     */
    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test fun puzzleGameViewTakesTheAttributesOfItsLayout() {
        val host = activity()
        // These attributes act as a layout would supply them: a grid of 3 rows by 4 columns, with
        // the hint hidden after a 1000 ms timeout.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.rows, "3")
            .addAttribute(R.attr.cols, "4")
            .addAttribute(R.attr.showHintBehavior, "timeout")
            .addAttribute(R.attr.hintVisibilityDuration, "1000")
            .build()
        val puzzle = PuzzleGameView(host, attrs)
        val shown = mutableListOf<String>()
        puzzle.callback = object : PuzzleGameView.IPuzzleViewCallback {
            override fun onPuzzleFinished() { shown += "finished" }
            override fun onShowingCompleteImage() { shown += "image" }
            override fun onCompleteImageHidden() { shown += "hidden" }
        }
        // The view is given a 400 by 300 size so the puzzle has space to lay out its pieces.
        host.setContentView(puzzle, ViewGroup.LayoutParams(400, 300))
        puzzle.imageBitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        runFor(500)
        // The pieces are held in the view's single RecyclerView child, and single() fails if there
        // is none or more than one.
        val pieces = (0 until puzzle.childCount).map { puzzle.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
        // 3 rows times 4 columns gives 12 pieces.
        assertEquals(12, pieces.adapter!!.itemCount)

        // With the timeout behaviour the hint hides by itself.
        puzzle.toggleHint()
        // 3000 ms is longer than the 1000 ms hint duration, so the image is reported shown and
        // then hidden in that order. No piece moved, so finished is not reported.
        runFor(3000)
        assertEquals(listOf("image", "hidden"), shown)
    }

    @Test fun zipManagerUnzipsAnArchiveInsideItsFolderAndDeletesIt() {
        // createTempFile gives a unique name, and the file is then deleted and recreated as a
        // directory to hold both the archive and the output.
        val root = File.createTempFile("zipmanager", "").apply { delete(); mkdirs() }
        val zip = File(root, "content.zip")
        // The archive holds a directory entry with no content, a nested file, a top-level file,
        // and one entry whose name climbs out of the target folder.
        ZipOutputStream(zip.outputStream()).use { out ->
            mapOf("media/" to null, "media/a.txt" to "uno", "data.json" to "{}", "../outside.txt" to "no").forEach { (name, text) ->
                out.putNextEntry(ZipEntry(name))
                text?.let { out.write(it.toByteArray()) }
                out.closeEntry()
            }
        }
        // The final true argument asks for the archive to be deleted after extraction, and the
        // last assertion checks this.
        ZipManager.unzip(zip.path, File(root, "out").path, true)
        assertEquals("uno", File(root, "out/media/a.txt").readText())
        assertEquals("{}", File(root, "out/data.json").readText())
        // The climbing entry would land in root, beside out, and must not be written there.
        assertFalse(File(root, "outside.txt").exists())
        assertFalse(zip.exists())
        root.deleteRecursively()
    }

    @Test fun wifiUtilitiesConnectsToTheNetworkOnceAndTellsWhenOnIt() {
        val context = activity()
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Connecting a second time must still leave only one saved configuration, which single()
        // checks below.
        assertTrue(WifiUtilities().connect(context, "Museo", "segreta"))
        assertTrue(WifiUtilities().connect(context, "Museo", "segreta"))
        @Suppress("DEPRECATION")
        val saved = wifi.configuredNetworks.single()
        // The SSID and the key are stored wrapped in double quotes, which is how WifiConfiguration
        // holds plain-text values.
        assertEquals("\"Museo\"", saved.SSID)
        assertEquals("\"segreta\"", saved.preSharedKey)

        // A saved network does not count as connected; only the SSID in the current connection
        // info does.
        assertFalse(WifiUtilities().isConnected(context, "Museo"))
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Museo") })
        assertTrue(WifiUtilities().isConnected(context, "Museo"))
    }

    @Test fun bluetoothHelperSwitchesTheAdapter() {
        // The adapter is set to disabled first, so the test starts from a known state.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        assertFalse(isBluetoothEnabled())
        enableBluetooth()
        assertTrue(isBluetoothEnabled())
        disableBluetooth()
        assertFalse(isBluetoothEnabled())

        // a device without Bluetooth has no adapter: there is nothing to switch
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        // With no adapter, both calls must return without throwing, and the state still reads as
        // disabled.
        enableBluetooth()
        disableBluetooth()
        assertFalse(isBluetoothEnabled())
    }

    @Test fun messageDialogShowsItsTextsAndAnswersTheCaller() {
        val host = activity()
        val answers = mutableListOf<String>()
        // The arguments are in order title, message, positive label and negative label, as the
        // assertions below on the message and the negative button show.
        val dialog = MessageDialog.newInstance("Attenzione", "Scaricare il percorso?", "Sì", "No")
        dialog.setTarget(object : MessageDialog.ErrorMessageDialogHandler {
            override fun onPositiveButtonClicked() { answers += "yes" }
            override fun onNegativeButtonClicked() { answers += "no" }
        })
        // show only commits a fragment transaction, and runFor lets it run so the dialog exists.
        dialog.show(host.supportFragmentManager, null)
        runFor(100)
        val shown = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Scaricare il percorso?", shown.findViewById<TextView>(android.R.id.message).text)
        assertEquals("No", shown.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        // A positive click must call only onPositiveButtonClicked and then dismiss the dialog.
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runFor(100)
        assertEquals(listOf("yes"), answers)
        assertFalse(shown.isShowing)
    }

    @Test fun baseFragmentDialogShownIsThreeQuartersWideAndDismissCloses() {
        val host = activity()
        val dialog = BaseFragmentDialog()
        dialog.show(host.supportFragmentManager, "tag")
        runFor(100)
        val window = dialog.dialog!!.window!!
        // The expected width is three quarters of the screen width, truncated to whole pixels; for
        // example, a 1080 px screen gives 810.
        assertEquals((host.resources.displayMetrics.widthPixels * 0.75).toInt(), window.attributes.width)
        dialog.dismiss()
        runFor(100)
        // After dismiss and a looper pass, the fragment manager no longer holds this dialog; ===
        // compares identity, not equals.
        assertNull(host.supportFragmentManager.fragments.firstOrNull { it === dialog })
    }
}
