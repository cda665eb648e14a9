/*
 * Runs the app's start from the launcher under Robolectric and checks where each branch leads.
 * splash() builds SplashActivity as the launcher would. The splash checks the CMS and shows a size
 * confirmation, which the tests answer through the Screens helpers. It then downloads and starts a
 * next screen, which nextScreenOf brings up so the flow can be followed further. The branches
 * covered are the route to the intro or the home, what the download stores, no connection with the
 * offline screen's retry, a full disk, a missing media file, a language pick and the intro's
 * pages. Tests that move or rewrite files under content restore them in finally, so later tests
 * read the originals.
 */
package com.dallatix.vdtbase

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.vdtbase.Screens.launch
import com.dallatix.vdtbase.Screens.message
import com.dallatix.vdtbase.Screens.nextScreenOf
import com.dallatix.vdtbase.Screens.offline
import com.dallatix.vdtbase.Screens.runUntil
import com.dallatix.vdtbase.Screens.shownDialog
import com.dallatix.vdtbase.Screens.tap
import com.dallatix.vdtbase.Screens.texts
import com.dallatix.vdtbase.Screens.tapText
import com.dallatix.vdtbase.activities.IntroActivity
import com.dallatix.vdtbase.activities.LanguageActivity
import com.dallatix.vdtbase.activities.MainActivity
import com.dallatix.vdtbase.activities.OfflineActivity
import com.dallatix.vdtbase.activities.SplashActivity
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.virtuallyyours.core.models.Language
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 1-5: the start from the launcher, the content update, the language, the intro and the offline screen. */
class StartUpTest : AppTestBase() {
    /**
     * The application context, used to read string resources and to build intents.
     */
    private val app: Context = RuntimeEnvironment.getApplication()

    /**
     * A launcher start (ACTION_MAIN with CATEGORY_LAUNCHER), taken through the create, start and
     * resume lifecycle by setup().
     */
    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

    /** The update's size confirmation, answered OK. */
    private fun confirmDownload() = shownDialog().tap(DialogInterface.BUTTON_POSITIVE)

    /**
     * Downloaded media land in the app's contents folder under file names built from their media
     * ids.
     */
    private fun appFile(name: String) = File(VirtuallyYours.getInstance().configuration.appContentsPath, name)

    @Test fun splashChecksTheCmsAndRoutesToTheIntro() {
        val splash = splash()
        confirmDownload()

        assertTrue(PathListStatus.QueryManager.getAllPathsListStatus().isNotEmpty())
        // Bringing up the next screen waits until the splash has started one, which happens only
        // after the download.
        assertEquals(IntroActivity::class.java, nextScreenOf(splash).javaClass)
        assertTrue(splash.isFinishing)
    }

    @Test fun introTurnedOffByDontShowAgainRoutesToMain() {
        // With the intro skipped, the same start lands on the home.
        Preferences.skipIntroActivity = true
        val splash = splash()
        confirmDownload()

        assertEquals(MainActivity::class.java, nextScreenOf(splash).javaClass)
    }

    @Test fun updateConfirmsItsSizeShowsProgressAndStoresPathsAndFiles() {
        val splash = splash()
        val confirmation = shownDialog()
        // The regex accepts any decimal figure such as 12.5 kB. The message is also passed as the
        // failure text, so a mismatch shows what was actually asked.
        assertTrue(confirmation.message(), Regex("New contents are available \\([0-9.]+ kB\\)\\. Download them now\\?").matches(confirmation.message()))
        confirmation.tap(DialogInterface.BUTTON_POSITIVE)
        // Waiting for the next screen means the download is over before the progress dialog and
        // the stored data are checked.
        nextScreenOf(splash)

        // single() fails if no ProgressDialog was shown or if more than one was, so the download
        // reports through one dialog that reached 100 and then closed.
        val progress = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().single()
        assertEquals(100, progress.progress)
        assertTrue(!progress.isShowing)
        // Splash's behaviour downloads the paths checked last (intro, extra, secondary); the rest wait on the home
        val statuses = PathListStatus.QueryManager.getAllPathsListStatus("en").groupBy({ it.status }, { it.uuid })
        assertEquals(listOf("pth-extra", "pth-intro", "pth-links"), statuses["ok"]!!.sorted())
        // The stored Path rows are exactly the paths marked ok.
        assertEquals(statuses["ok"]!!.sorted(), Path.QueryManager.getPaths().map { it.uuid }.sorted())
        assertEquals(7, statuses["new"]!!.size)
        // Equal byte lengths show that the source image was copied whole under its media-id name.
        assertEquals(File(content, "media/intro1.png").length(), appFile("med-intro-img1-1.png").length())
    }

    @Test fun noConnectionToastsAndOpensOfflineWhoseRetryResumesTheFlow() {
        // The splash runs with no active network, so its update check fails. The network is
        // restored before the retry below.
        val offline = offline { nextScreenOf(splash()) }

        assertEquals(app.getString(R.string.error_toast_unable_to_check_updates), ShadowToast.getTextOfLatestToast())
        assertEquals(OfflineActivity::class.java, offline.javaClass)

        // Retry runs the check again, now online, and the flow continues through the confirmation
        // to the intro.
        offline.tapText(offline.getString(R.string.retry))
        confirmDownload()
        assertEquals(IntroActivity::class.java, nextScreenOf(offline).javaClass)
        assertTrue(offline.isFinishing)
    }

    @Test fun lowDiskOffersRetryThatDownloadsOnceThereIsRoom() {
        val root = VirtuallyYours.getInstance().configuration.appContentsPath.parentFile!!
        // Registers the contents' parent folder with one block in all and none free or available,
        // so the space check finds no room.
        ShadowStatFs.registerStats(root, 1, 0, 0)
        val splash = splash()
        confirmDownload()

        val lowDisk = shownDialog()
        assertEquals(app.getString(R.string.no_space_available), lowDisk.message())
        // Frees 1 shl 20 (1048576) blocks before retrying, so the same download now fits.
        ShadowStatFs.registerStats(root, 1 shl 20, 1 shl 20, 1 shl 20)
        lowDisk.tap(DialogInterface.BUTTON_POSITIVE)
        assertEquals(IntroActivity::class.java, nextScreenOf(splash).javaClass)
        assertTrue(appFile("med-intro-img1-1.png").exists())
    }

    @Test fun failedDownloadSaysNotUpdatedAndKeepsNothingHalfDone() {
        val media = File(content, "media/intro1.png")
        val aside = File(content, "intro1.png")
        // With the intro image moved aside, copying its media fails during the download.
        media.renameTo(aside)
        try {
            val splash = splash()
            confirmDownload()

            val notUpdated = shownDialog()
            assertEquals(app.getString(R.string.download_needed), notUpdated.message())
            // The neutral button goes on to the home without the update.
            notUpdated.tap(DialogInterface.BUTTON_NEUTRAL)
            // the paths stay to download (none is stored), so the home offers them
            assertEquals(MainActivity::class.java, nextScreenOf(splash).javaClass)
            assertTrue(Path.QueryManager.getPaths().isEmpty())
            // The failure leaves no path marked ok.
            assertTrue(PathListStatus.QueryManager.getAllPathsListStatus().all { it.status == PathListStatus.Status.new.name })
        } finally {
            // Puts the image back even when an assertion has failed.
            aside.renameTo(media)
        }
    }

    @Test fun languagePickDownloadsThatLanguageAndGoesOn() {
        // Splash opens the language screen when AppFlowProvider.hasLanguage() (off in this app)
        val language = launch(Intent(app, LanguageActivity::class.java))
        // These are the language codes the library knows; the next screen's locale is checked
        // against them.
        val codes = Language.QueryManager.getAllAvailableLanguages().map { it.code }
        assertEquals(listOf("ITALIANO", "ENGLISH"), language.texts())

        language.tapText("ITALIANO")
        confirmDownload()
        val intro = nextScreenOf(language)

        // Picking ITALIANO makes Italian the current language and downloads the same three paths
        // in Italian.
        assertEquals("it", VirtuallyYours.currentLanguage.code)
        assertEquals(listOf("pth-extra", "pth-intro", "pth-links"), PathListStatus.QueryManager.getAllPathsListStatus("it").filter { it.status == "ok" }.map { it.uuid }.sorted())
        // the next screen speaks the language picked, a code that VirtuallyYours lists
        assertTrue(intro.resources.configuration.locales[0].language in codes)
        // The screen's texts are the failure message, so a missing Italian title shows what was
        // displayed instead.
        assertTrue(intro.texts().toString(), "Benvenuti al Museo del Calcio" in intro.texts())
        assertTrue(language.isFinishing)
    }

    @Test fun introShowsTextImageAndVideoPagesRemembersDontShowAgainAndStarts() {
        val intros = listOf("it", "en").map { File(content, "$it/paths/pth-intro.json") }
        // The intro JSON in both languages is read first, so it can be written back after the
        // import.
        val originals = intros.map { it.readText() }
        // the second image page becomes a video
        intros.forEach { it.writeText(it.readText().replace(Regex("\"intro3.png\",(\\s*)\"type\": \"IMG\""), "\"intro.mp4\",$1\"type\": \"VID\"")) }
        // Gives the import a video file to copy. Its 64 bytes are all zero.
        File(content, "media/intro.mp4").writeBytes(ByteArray(64))
        try {
            // Imports the edited content. finally restores the JSON and deletes the video whether
            // or not the import succeeds.
            importContent()
        } finally {
            intros.forEachIndexed { i, it -> it.writeText(originals[i]) }
            File(content, "media/intro.mp4").delete()
        }
        val screen = launch(Intent(app, IntroActivity::class.java))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // each page as the user scrolls to it: its texts, and whether it shows images or a video
        val pages = (0 until list.adapter!!.itemCount).map { i ->
            list.scrollToPosition(i)
            // A row gets a holder only after the main thread lays the list out, so the loop runs
            // it until row i is bound.
            runUntil { list.findViewHolderForAdapterPosition(i) != null }
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            // A page is its visible texts, plus "images" when its gallery shows and "video" when
            // its player view shows with a player attached.
            texts(row) + listOfNotNull("images".takeIf { row.findViewById<View>(R.id.gallery).isShown },
                "video".takeIf { row.findViewById<PlayerView>(R.id.videoView).run { isShown && player != null } })
        }
        // Eight pages, in order. The video page also shows the player's two 00:00 time labels.
        assertEquals(listOf(listOf("Welcome to the Football Museum"), listOf("Discover the history of the national team room by room."), listOf("images"),
            listOf("How it works"), listOf("Scan the QR codes or walk near the beacons to unlock the stops."), listOf("00:00", "00:00", "video"),
            listOf(screen.getString(R.string.dont_show_again)), listOf(screen.getString(R.string.start))), pages)

        // Ticking dont_show_again before start is what stores skipIntroActivity, which is checked
        // once the home has opened.
        screen.tapText(screen.getString(R.string.dont_show_again))
        screen.tapText(screen.getString(R.string.start))
        assertEquals(MainActivity::class.java, nextScreenOf(screen).javaClass)
        assertTrue(Preferences.skipIntroActivity)
    }
}
