/*
 * Checks that AppDataProvider builds each screen's view models from imported content: home
 * categories and path cards, path maps, POI pages, secondary, intro, playlist and extra screens,
 * QR-code intents, games and their outputs. Before each test, importContent fills the store and
 * the "pth-museum" path is looked up once, so tests can pass its numeric id. Some tests first
 * change stored data, such as a POI status in Preferences, a path-list status JSON or a MEDIA row.
 * They then rebuild the view models to see that change read back or passed over.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.vdtbase.AppTestBase
import com.dallatix.vdtbase.activities.PoiActivity
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.UnityScene
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Issue 7: the data provider builds each screen's view models from the imported content. */
class DataProviderTest : AppTestBase() {
    /**
     * Set in content() before every test; its id is the pathId argument that the id-based provider
     * calls take.
     */
    private lateinit var museum: Path

    /**
     * Runs before every test; the !! makes setup fail at once if the imported content has no
     * "pth-museum" path.
     */
    @Before fun content() {
        importContent()
        museum = Path.QueryManager.getPath("pth-museum")!!
    }

    @Test fun homeHasItsCategoriesWithTheirPathCards() {
        val categories = AppDataProvider.getCategoryPathViewModelList()
        // A list comparison, so the order of the categories is checked as well as which ones are
        // present.
        assertEquals(listOf("cat-tours", "cat-more"), categories.map { it.uuidCategory })
        // Each category's cards are a Flow; runBlocking collects them into a List on the test
        // thread.
        val tours = runBlocking { categories.first().list.toList() }
        assertTrue(tours.any { it.uuidPath == "pth-museum" })
        // single throws unless exactly one card has uuid "pth-vip", so this also checks that the
        // card is not duplicated.
        assertEquals("mdc_vip_tour", tours.single { it.uuidPath == "pth-vip" }.skuCode)
    }

    @Test fun pathMapHasFloorsWithAPinPerPoiAndTheirStatuses() {
        val path = AppDataProvider.getPathActivityViewModels("pth-museum")
        assertEquals(PathActivityViewModel.MapType.STATIC, path.mapType)
        assertEquals(2, path.floors.size)
        val markers = path.floors.flatMap { it.mapViewModel.markerViewModelList }
        // Pins are flattened across both floors: 4 pins, one for each of the museum's 4 POIs that
        // the next test counts.
        assertEquals(4, markers.size)
        // poi-m1 starts visited, the others are locked until found
        assertEquals(1, markers.count { it.poiStatus != PoiViewModel.PoiStatus.LOCKED })
    }

    @Test fun poiPagesCarryTextsImagesAudioAndTheirStatusKey() {
        // This call takes the path's numeric id, while getPathActivityViewModels above takes its
        // uuid.
        val pois = AppDataProvider.getPoiActivityViewModel(museum.id).poiViewModelList
        assertEquals(4, pois.size)
        val first = pois.first()
        assertTrue(first.title.isNotEmpty())
        assertTrue(first.images.isNotEmpty())
        assertNotNull(first.audioName)
        // a status stored under the entry sheet's uuid is the one the page reads
        Preferences.addPoiStatus(pois[1].uuidEntrySheet, "pth-museum", PoiViewModel.PoiStatus.VISITED)
        // The view model is rebuilt so that the status is read again from Preferences after the
        // write above.
        assertEquals(PoiViewModel.PoiStatus.VISITED, AppDataProvider.getPoiActivityViewModel(museum.id).poiViewModelList[1].status)
    }

    @Test fun secondaryIntroPlaylistAndExtraListTheirItems() {
        val secondary = AppDataProvider.getSecondaryActivityViewModel("pth-links")
        assertTrue(secondary.itemList.size >= 3)
        // Each item must resolve somewhere, through either an explicit component or an action.
        assertTrue(secondary.itemList.all { it.intent.component != null || it.intent.action != null })
        val intro = AppDataProvider.getIntroActivityViewModel().introList
        assertEquals(IntroItemViewModel.IntroItemType.START, intro.last().type)
        assertTrue(intro.size > 2)
        val playlist = AppDataProvider.getPlaylistViewModel(Path.QueryManager.getPath("pth-audioguide")!!.id)
        assertEquals(2, playlist.playlistItemViewModelList.size)
        // The !! requires the imported content to include an extra path.
        val extra = AppDataProvider.getExtraPathViewModel()!!
        assertNotNull(extra.highlightsViewModel)
    }

    @Test fun aStatusWithoutATagAndAnIntroImageWithoutItsFileArePassedOver() {
        // the city's status comes without a tag, and the intro's one-image gallery has lost its file
        PathListStatus.QueryManager.getPathListStatus("pth-city")!!.apply { json = json.replace("\"tag\"", "\"untagged\"") }.insert()
        VirtuallyYours.database.delete("MEDIA", "UUID = ?", arrayOf("med-intro-img2-1"))

        // The uuids are sorted, so order is not checked; "pth-city" must be missing because its
        // status no longer has a tag.
        assertEquals(listOf("pth-museum", "pth-qrhunt", "pth-vip"), AppDataProvider.getMainPathItemViewModelsLite().map { it.uuid }.sorted())
        assertEquals("pth-links", AppDataProvider.getSecondaryPathItemViewModelsLite()!!.uuid)
        assertEquals(listOf("pth-extra"), AppDataProvider.getExtraPathItemViewModels().map { it.uuidPath })
        // The gallery whose MEDIA row was deleted still yields an IMMAGINE item, with an empty
        // mainImageName.
        assertTrue(AppDataProvider.getIntroActivityViewModel().introList.any { it.type == IntroItemViewModel.IntroItemType.IMMAGINE && it.mainImageName == "" })
    }

    @Test fun qrCodeOpensItsPoiAndAnUnknownCodeNothing() {
        // A known scan text gives an intent aimed at PoiActivity; an unknown one gives null rather
        // than throwing.
        val intent = AppDataProvider.getQrCodeIntent("MDC-POI-2", museum.id)!!
        assertEquals(PoiActivity::class.java.name, intent.component!!.className)
        assertNull(AppDataProvider.getQrCodeIntent("NOT-A-CODE", museum.id))
    }

    @Test fun aVisitedPoisGameAndItsOutputsBuildTheirScreens() {
        val pois = AppDataProvider.getPoiActivityViewModel(museum.id).poiViewModelList
        // Uses the first POI page that has a game activator sheet and loads that sheet by its id.
        val gameSheet = Sheet.QueryManager.getSheet(pois.first { it.gameActivatorSheetId != null }.gameActivatorSheetId!!)!!
        var puzzle: String? = null
        // puzzle!! below only passes if getGame calls onGamePuzzle before it returns, so the
        // callback must run synchronously.
        AppDataProvider.getGame(gameSheet.sheetItemList.first().id, museum.id, object : DataProvider.IGetGameCallback {
            override fun onGameUnity(unityScene: UnityScene) {}
            override fun onGamePuzzle(imageFileName: String) { puzzle = imageFileName }
            override fun onGameQuiz(quiz: QuizViewModel) {}
        })
        assertTrue(puzzle!!.isNotEmpty())
        // every extra output of the POI pages opens a screen
        val outputs = AppDataProvider.getPoiActivityViewModel(museum.id).poiViewModelList.flatMap { it.plusOutputList }
        assertTrue(outputs.isNotEmpty())
        // Each output's toString is the assertion message, so a failure names the output that
        // opened nothing.
        outputs.forEach { assertNotNull(it.toString(), AppDataProvider.getOutput(it.sheetItemId, museum.id)) }
    }
}
