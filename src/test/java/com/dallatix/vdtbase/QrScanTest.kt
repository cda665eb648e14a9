/*
 * Drives the QR scanner screen under Robolectric, with a file of a rendered code in place of the
 * camera. point renders a text as a QR image, saves it as a temporary PNG and puts its path in the
 * codescanner.image system property, which the scanner decodes. Each test imports content, points
 * at a code, and opens QrActivity from a path screen or from the home's card. It then runs the
 * main thread and checks which screen or dialog follows. The property is cleared after each test,
 * so a later test cannot decode a code left over from an earlier one.
 */
package com.dallatix.vdtbase

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import com.dallatix.vdtbase.activities.PathActivity
import com.dallatix.vdtbase.activities.PoiActivity
import com.dallatix.vdtbase.activities.PuzzleActivity
import com.dallatix.vdtbase.activities.QrActivity
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.PoiViewModel.PoiStatus
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.virtuallyyours.core.models.Path
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Job 9: the scanner opens and unlocks the POI of a code; an unknown code is refused. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrScanTest : ScreenTest() {
    @After fun noCamera() { System.clearProperty("codescanner.image") }

    /** What the camera sees: a QR code of [text]. */
    private fun point(text: String) {
        // ZXing returns a 200 by 200 BitMatrix, in which get(x, y) is true for a dark module.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        val image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        // Paints one pixel per matrix cell, black where the cell is set, so the bitmap is the code
        // at the same size.
        for (x in 0 until 200) for (y in 0 until 200) image.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        // The temporary file is deleted when the JVM exits, and only its path is handed to the
        // scanner.
        val file = File.createTempFile("code", ".png").apply { deleteOnExit() }
        // PNG is lossless, so the decoder sees exactly the modules that were painted.
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty("codescanner.image", file.path)
    }

    /**
     * Opens the Football Museum path from the home and lets it settle for 500 ms. It then taps the
     * QR button and returns the QrActivity that the tap starts.
     */
    private fun scanner(): QrActivity {
        val path = openFromMain("Football Museum") as PathActivity
        runFor(500)
        path.findViewById<android.view.View>(R.id.btnQrCode)!!.performClick()
        return nextScreen(path) as QrActivity
    }

    @Test fun aScannedCodeOpensAndUnlocksItsPoi() {
        importContent()
        val museum = Path.QueryManager.getPath("pth-museum")!!
        // Index 1 is the path's second POI. It begins LOCKED, and scanning MDC-POI-2 should record
        // it as VISITED.
        val m2 = AppDataProvider.getPoiActivityViewModel(museum.id).poiViewModelList[1]
        assertEquals(PoiStatus.LOCKED, m2.status)
        point("MDC-POI-2")
        val qr = scanner()
        runFor(1000)
        assertTrue(qr.isFinishing)
        // The visit is stored in Preferences under the POI's entry sheet uuid and the path uuid.
        assertEquals(PoiStatus.VISITED, Preferences.getPoiStatus(m2.uuidEntrySheet, museum.uuid))
        val poi = nextScreen(qr) as PoiActivity
        // FORWARD_RESULT passes any result the scanner was started for on to the POI screen, which
        // then answers the scanner's caller.
        assertTrue(poi.intent.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)
        // the POI opens on its page, and being visited, its game starts
        assertEquals("Trophy Room", texts(poi).first())
        // The puzzle is read from the POI screen's queue of started activities and is not brought
        // up.
        assertEquals(PuzzleActivity::class.java.name, shadowOf(poi).nextStartedActivity.component!!.className)
    }

    @Test fun theQrHuntCardOpensTheScannerAndItsCodeItsPoi() {
        importContent()
        point("MDC-HUNT-1")
        // The home's card starts the scanner directly, with no path screen in between.
        val qr = openFromMain("QR hunt") as QrActivity
        runFor(1000)
        val poi = nextScreen(qr) as PoiActivity
        assertEquals(listOf("The secret shirt", "QR hunt"), texts(poi).take(2))
    }

    @Test fun aCodeOfAnotherPathIsRefusedAndTheUserScansAgain() {
        importContent()
        // the QR hunt's code means nothing on the museum's path
        point("MDC-HUNT-1")
        val qr = scanner()
        runFor(1000)
        // The refusal is the latest dialog Robolectric recorded, an AlertDialog whose message is
        // the not_valid_qrcode string.
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(error.isShowing)
        assertEquals(qr.getString(R.string.not_valid_qrcode), error.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // the user aims at the right code and tries again
        point("MDC-POI-3")
        // Tapping the positive button dismisses the error and scans again, now decoding the
        // MDC-POI-3 image set just before.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runFor(1000)
        assertFalse(error.isShowing)
        // On the retry the scanner starts a PoiActivity, read from the scanner's own queue.
        assertEquals(PoiActivity::class.java.name, shadowOf(qr).nextStartedActivity.component!!.className)
    }
}
