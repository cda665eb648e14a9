/*
 * Drives UnityQueryManager and UnityCapabilitiesManager as Unity does: each manager is initialised
 * by reflection with an IUnityCom that records every sendMessage as (gameObject, function,
 * message). Queries pass JSON text. Synchronous queries return JSON, while the Async ones answer
 * through sendMessage, so their tests read sent. Before each test, setUp adds a relation to both
 * languages' museum file, starts the engine and imports every status, so the queries run against
 * stored content.
 */
package com.dallatix.virtuallyyours.unity.querymodule

import android.app.Application
import com.dallatix.virtuallyyours.EngineFixture
import com.dallatix.virtuallyyours.cms.UpdateStatus
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.QrCode
import com.dallatix.virtuallyyours.unity.IUnityCom
import com.dallatix.virtuallyyours.unity.UnityManager
import com.dallatix.virtuallyyours.unity.capabilitiesmodule.UnityCapabilitiesManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Job 29's engine side: Unity creates the managers, hands them its host and asks with JSON payloads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnityQueryTest {
    @get:Rule val folder = TemporaryFolder()
    private lateinit var engine: EngineFixture
    /**
     * A new test instance is created for each test, so this list starts empty every time.
     */
    private val sent = mutableListOf<Triple<String, String, String>>()
    private val unity = object : IUnityCom {
        override fun sendMessage(gameObject: String, functionName: String, message: String) { sent += Triple(gameObject, functionName, message) }
        override fun onReady() {}
        override fun onExit() {}
    }
    /**
     * Created along with the test instance, before setUp has imported any content.
     */
    private val queries = UnityQueryManager().also { it.initAsUnity() }
    /** Unity reaches the protected init through JNI, past Java's access rules. */
    private fun UnityManager.initAsUnity() =
        UnityManager::class.java.getDeclaredMethod("init", IUnityCom::class.java).apply { isAccessible = true }.invoke(this, unity)
    /**
     * A getter, so the id is looked up after setUp's import rather than when the instance is
     * built.
     */
    private val museum get() = Path.QueryManager.getPath("pth-museum")!!.id

    @Before fun setUp() {
        engine = EngineFixture(RuntimeEnvironment.getApplication(), folder.root)
        // one QR code that two relations of the path share
        listOf("it", "en").forEach { lang ->
            val file = File(engine.content, "$lang/paths/pth-museum.json")
            // replaceFirst only prepends to the first "relations" array; the added relation uses
            // "qr-m2" for poi-m2's page sht-m-poi3.
            file.writeText(file.readText().replaceFirst("\"relations\": [", "\"relations\": [{\"poiUuid\": \"poi-m2\", \"inType\": \"QRC\", \"inUuid\": \"qr-m2\", \"outType\": \"SHT\", \"outUuid\": \"sht-m-poi3\"},"))
        }
        engine.start()
        // Passes every status id in both languages; setUp fails unless the import reports UPDATED.
        assertEquals(UpdateStatus.UPDATED, engine.update { PathListStatus.QueryManager.getAllPathsListStatus().map { it.id } }.status)
    }

    @After fun tearDown() = engine.stop()

    /**
     * Collects the "tag" of every object in the answer's "paths" array, in order.
     */
    private fun tags(json: String) = JSONObject(json).getJSONArray("paths").let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("tag") } }

    @Test fun pathListAnswersEveryStatusAndLeavesOutTheExcluded() {
        // With no filters, the answer has one entry per stored path-list status.
        val all = tags(queries.onGetPathList("{}"))
        assertEquals(PathListStatus.QueryManager.getAllPathsListStatus().size, all.size)
        assertTrue("path-intro" in all)

        queries.onGetPathListAsync("{\"excludePathTag\": [\"path-intro\"]}")
        // single requires the async query to send exactly one message.
        val (gameObject, function, message) = sent.single()
        assertEquals("UnityQueryManager" to "ReceivePathList", gameObject to function)
        val kept = tags(message)
        // The arithmetic checks that all "path-intro" entries are removed and nothing else is.
        assertEquals(all.size - all.count { it == "path-intro" }, kept.size)
        assertTrue("path-intro" !in kept)
    }

    @Test fun sheetListAnswersEachSheetOfAnInputOnce() {
        val qr = QrCode.QueryManager.getQrcodeFromScaninfo("MDC-POI-2")!!
        // The payload gives the path id, QRC as the activation type, and the QR code's row id as
        // the activation id.
        val sheets = JSONObject(queries.onGetSheetList("{\"pathId\": $museum, \"activationType\": \"QRC\", \"activationId\": ${qr.id}}")).getJSONArray("sheets")

        // Two relations share this code, yet only one sheet comes back, so repeated sheets are
        // collapsed.
        assertEquals(1, sheets.length())
        assertEquals("poi-sheet", sheets.getJSONObject(0).getString("tag"))
    }

    @Test fun mapListAnswersTheEntryMapsWithTheirItems() {
        // EPT with activationId 0 asks for the maps of the path's entry.
        queries.onGetMapListAsync("{\"pathId\": $museum, \"activationType\": \"EPT\", \"activationId\": 0}")

        // The reply is picked by function name, so single also fails if ReceiveMapList arrives
        // more than once.
        val maps = JSONObject(sent.single { it.second == "ReceiveMapList" }.third).getJSONArray("maps")
        assertEquals(2, maps.length())
        assertTrue(maps.getJSONObject(0).getJSONArray("mapItems").length() > 0)
        assertTrue(File(maps.getJSONObject(0).getString("mediaPath")).exists())
    }

    @Test fun pinCodeQueriesFindTheCodeOfThePath() {
        val id = queries.onGetPinCodeIdByCode("{\"code\": \"4321\"}")
        // An unknown code answers an empty string rather than an error.
        assertEquals("", queries.onGetPinCodeIdByCode("{\"code\": \"0000\"}"))

        // This query takes the path id as an Int argument, not a JSON payload, so the Long id is
        // narrowed.
        val pins = JSONObject(queries.onGetPinCodeList(museum.toInt())).getJSONArray("pinCodes")
        // The id in the list is compared as text with the earlier lookup's answer.
        assertEquals(id, pins.getJSONObject(0).getLong("id").toString())
        assertEquals("4321", pins.getJSONObject(0).getString("code"))
    }

    @Test fun capabilityCheckEndsForAHostThatIsNoActivity() {
        // The host given at init is a plain IUnityCom, not an Activity; the check must send a
        // start message, then an end message with UNSUPPORTED, and nothing more.
        UnityCapabilitiesManager().also { it.initAsUnity() }.enableCapabilityAsync("nativeAr")

        assertEquals(listOf("ReceiveEnableCapabilityStarted", "ReceiveEnableCapabilityEnded"), sent.map { it.second })
        assertEquals("UNSUPPORTED", JSONObject(sent.last().third).getString("status"))
    }
}
