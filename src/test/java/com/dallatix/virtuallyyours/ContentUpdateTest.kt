/*
 * Runs whole content updates through EngineFixture against a local CMS server that serves a copy
 * of the content in a temporary folder. Results are checked with raw SQL on
 * VirtuallyYours.database and with the files under appContentsPath. Every test gets a new engine
 * in setUp, and tearDown stops it and resets its singletons, so no state carries over. Several
 * tests rewrite the served JSON files between two updates, so the second update is offered changed
 * content. Other tests cut the network, shrink the reported free space or start the engine with
 * mock URLs.
 */
package com.dallatix.virtuallyyours

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import com.dallatix.virtuallyyours.cms.BackupManager
import com.dallatix.virtuallyyours.cms.UpdateStatus
import com.dallatix.virtuallyyours.cms.jsonmodels.PathFull
import com.dallatix.virtuallyyours.core.models.MediaFile
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.TypeIn
import com.dallatix.virtuallyyours.core.models.TypeOut
import com.dallatix.virtuallyyours.core.support.MockUrlsViewModel
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import org.junit.After
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Job 2 at the engine's level: a content update against the CMS stand-in, as a caller runs it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentUpdateTest {
    /**
     * Each test gets its own root folder, which holds both the served content copy and the app's
     * directory.
     */
    @get:Rule val folder = TemporaryFolder()
    private lateinit var engine: EngineFixture

    @Before fun setUp() {
        // The fixture copies the content and starts the server here; start() then builds
        // VirtuallyYours on it.
        engine = EngineFixture(RuntimeEnvironment.getApplication(), folder.root)
        engine.start()
    }

    /**
     * stop terminates the engine, clears the singletons and stops the server, so the next test
     * starts from nothing.
     */
    @After fun tearDown() = engine.stop()

    /**
     * Returns the first column of the first row as an Int; each arg binds to a ? in order, so it
     * suits count(*) queries.
     */
    private fun count(sql: String, vararg args: String): Int =
        VirtuallyYours.database.rawQuery(sql, arrayOf(*args)).use { it.moveToFirst(); it.getInt(0) }

    /**
     * Joins the language rows of type 'PATH' to the path by uuid and to the language by code;
     * returns "" when no title is stored.
     */
    private fun text(uuid: String, language: String): String =
        VirtuallyYours.database.rawQuery(
            "select t.Title from TO_LANGUAGE t join PATH p on p._id = t._idRemote join X_LANGUAGE l on l._id = t._idLanguage " +
                "where t.TypeRemote = 'PATH' and p.UUID = ? and l.Code = ?", arrayOf(uuid, language)
        ).use { if (it.moveToFirst()) it.getString(0) else "" }

    /**
     * These are the path JSON files the server offers for that language; the !! fails if that
     * folder is missing.
     */
    private fun pathFiles(language: String) = File(engine.content, "$language/paths").listFiles()!!

    /**
     * Returns a lambda rather than a list: onListUpdateExecuted calls it after the path list is
     * stored, so it sees that update's statuses.
     */
    private fun allStatuses() = { PathListStatus.QueryManager.getAllPathsListStatus().map { it.id } }

    @Test fun updateImportsTheContentAndDownloadsItsFiles() {
        // Without an argument, update asks for the ids given by VirtuallyYours.languageBehavior.
        val run = engine.update()

        assertEquals(UpdateStatus.UPDATED, run.status)
        assertTrue(run.sizeOffered!! > 0)
        val current = VirtuallyYours.currentLanguage.code
        // One PATH row is expected for each path file served in the app's current language.
        assertEquals(pathFiles(current).size, count("select count(*) from PATH"))
        // Every status of the current language must end as 'ok'.
        assertEquals(0, count("select count(*) from PATHLIST_STATUS where Language = ? and Status <> 'ok'", current))
        assertTrue(count("select count(*) from POI") > 0)
        assertTrue(count("select count(*) from RELATION") > 0)
        // every path's categories are stored and linked
        assertEquals(0, count("select count(*) from PATH_CATEGORY_PATH where _idCategoryPath not in (select _id from X_CATEGORY_PATH)"))
        assertTrue(count("select count(*) from PATH_CATEGORY_PATH") > 0)
        val media = MediaFile.QueryManager.getAllMedia()
        assertTrue(media.isNotEmpty())
        val data = VirtuallyYours.getInstance().configuration.appContentsPath
        // Each media file must be on disk and not empty; its name is the failure message.
        media.forEach { assertTrue(it.fileName, File(data, it.fileName).length() > 0) }
    }

    @Test fun updateOfChangedPathsKeepsCategoriesOtherPathsAndOtherLanguages() {
        // Passing every status id imports both languages, so the Italian title below is already
        // stored.
        assertEquals(UpdateStatus.UPDATED, engine.update(allStatuses()).status)
        val paths = count("select count(*) from PATH")
        val categories = count("select count(*) from X_CATEGORY_PATH")
        // Kept so it can be compared after an update that changes only English.
        val italian = text("pth-links", "it")

        // every path of one category changes in English only
        val changed = pathFiles("en").filter { it.readText().contains("\"cat-more\"") }
        // Each changed file gets a later timestamp and a "New " title prefix; the second update
        // must bring both in.
        changed.forEach { it.writeText(it.readText().replace("2024-05-01T10:00:00Z", "2025-01-01T10:00:00Z").replace("\"title\": \"", "\"title\": \"New ")) }
        val second = engine.update(allStatuses())

        assertEquals(UpdateStatus.UPDATED, second.status)
        assertEquals(paths, count("select count(*) from PATH"))
        assertEquals(categories, count("select count(*) from X_CATEGORY_PATH"))
        // After the re-import, cat-more has exactly one link per changed path, neither lost nor
        // duplicated.
        assertEquals(changed.size, count("select count(*) from PATH_CATEGORY_PATH pc join X_CATEGORY_PATH c on c._id = pc._idCategoryPath where c.UUID = 'cat-more'"))
        assertTrue(text("pth-links", "en").startsWith("New "))
        // The Italian row must be left as it was by an English-only change.
        assertEquals(italian, text("pth-links", "it"))
        val data = VirtuallyYours.getInstance().configuration.appContentsPath
        // Checks existence only: media kept from the first update must not be deleted by the
        // second.
        MediaFile.QueryManager.getAllMedia().forEach { assertTrue(it.fileName, File(data, it.fileName).exists()) }
    }

    @Test fun anUpdateOfAPathInOneLanguageKeepsTheRelationsThatOpenIt() {
        assertEquals(UpdateStatus.UPDATED, engine.update(allStatuses()).status)
        val city = Path.QueryManager.getPath("pth-city")!!
        val links = Path.QueryManager.getPath("pth-links")!!
        val pathType = TypeOut.QueryManager.getType("PATH").id
        // the links path opens the city path
        Relation().apply { idPath = links.id; idTypeIn = TypeIn.QueryManager.getType("EPT").id; idTypeOut = pathType; idOut = city.id }.insert()

        // the city path changes in the language the app is not in
        val other = listOf("it", "en").first { it != VirtuallyYours.currentLanguage.code }
        val file = File(engine.content, "$other/paths/pth-city.json")
        file.writeText(file.readText().replace("2024-05-01T10:00:00Z", "2025-01-01T10:00:00Z").replace("\"title\": \"", "\"title\": \"New "))
        assertEquals(UpdateStatus.UPDATED, engine.update(allStatuses()).status)

        // The same id means the city row was updated in place; a new row would leave the
        // relation's idOut pointing nowhere.
        assertEquals(city.id, Path.QueryManager.getPath("pth-city")!!.id)
        // Exactly one: the relation is neither dropped nor duplicated by the update.
        assertEquals(1, count("select count(*) from RELATION where _idPath = ? and _idTypeOut = ? and _idOut = ?", links.id.toString(), pathType.toString(), city.id.toString()))
    }

    @Test fun aPathWhoseImportFailsLeavesNoTransactionOpen() {
        // a path whose sheets list items that it does not carry
        val json = Gson().fromJson(File(engine.content, "en/paths/pth-links.json").readText(), JsonObject::class.java).apply { remove("sheetItems") }
        // The import is called directly, not through an update; runCatching turns the expected
        // throw into a failure result.
        assertTrue(runCatching { Gson().fromJson(json, PathFull::class.java).toVirtually(VirtuallyYours.currentLanguage.id) }.isFailure)
        // Even after that throw, the shared database must have no open transaction.
        assertFalse(VirtuallyYours.database.inTransaction())
    }

    @Test fun aRestoreWithNoBackupKeepsTheContentAndTheDatabase() {
        assertEquals(UpdateStatus.UPDATED, engine.update().status)
        val paths = count("select count(*) from PATH")
        // The file names are kept as a set, so their order on disk does not matter.
        val files = VirtuallyYours.getInstance().configuration.appContentsPath.list()!!.toSet()
        // the update removed its backups
        BackupManager.restoreBackup()
        assertEquals(paths, count("select count(*) from PATH"))
        assertEquals(files, VirtuallyYours.getInstance().configuration.appContentsPath.list()!!.toSet())
    }

    @Test fun noConnectionEndsTheUpdateAtOnce() {
        val connectivity = engine.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the device looks offline to the update.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        assertEquals(UpdateStatus.NOCONNECTION, engine.update().status)
        // No PATHLIST_STATUS rows means the update stopped before storing the path list.
        assertEquals(0, count("select count(*) from PATHLIST_STATUS"))
    }

    @Test fun lowDiskSpaceRestoresTheContentAndDownloadsNothing() {
        // freeSpace registers bytes / 4096 blocks, so 4096 bytes is one free block, against 262144
        // blocks for the 1 shl 30 set by start().
        engine.freeSpace(4096)
        val run = engine.update()

        assertEquals(UpdateStatus.LOWDISKSPACE, run.status)
        assertEquals(0, count("select count(*) from PATH"))
        // listFiles returns null when the folder does not exist, so both null and empty are
        // accepted.
        assertTrue(VirtuallyYours.getInstance().configuration.appContentsPath.listFiles().isNullOrEmpty())
    }

    @Test fun mockInterceptorSwapsTheBodiesForTheRequestedPaths() {
        // the mock answers come from the stand-in under another host name, in English
        val mockBase = engine.server.baseUrl().replace("127.0.0.1", "localhost")
        val english = pathFiles("en").map { it.nameWithoutExtension }
        // The running engine is terminated first, because start() clears the singletons and builds
        // a new one with the mock list and details URLs.
        VirtuallyYours.terminate()
        // The details URL has one paths= parameter for each English path file name.
        engine.start(MockUrlsViewModel(mockBase + "en/list", mockBase + "en/details/?" + english.joinToString("&") { "paths=$it" }))

        // Only the Italian status of "pth-links" is requested, so exactly one path is imported.
        val run = engine.update { PathListStatus.QueryManager.getAllPathsListStatus("it").filter { it.uuid == "pth-links" }.map { it.id } }

        assertEquals(UpdateStatus.UPDATED, run.status)
        assertEquals(1, count("select count(*) from PATH"))
        // The English title is the text between the first "title": " and the next quote.
        val englishTitle = File(engine.content, "en/paths/pth-links.json").readText().substringAfter("\"title\": \"").substringBefore("\"")
        // The Italian title holds the English text, because the mock bodies replaced the Italian
        // answers.
        assertEquals(englishTitle, text("pth-links", "it"))
    }
}
