/*
 * Tests a tap on the paid path pth-vip on the main screen, once with no IAPEngine and once with
 * one built by hand. Content is imported for every path except pth-vip, so that path stays in
 * status new until a purchase completes. StandInBilling's purchasedSkus and completeBillingFlow
 * are global, so the @After method resets them after each test. The second test expects the
 * unable-to-buy toast first. It then sets completeBillingFlow, confirms the dialog, and waits for
 * status ok and for PathActivity to open with the path's uuid.
 */
package com.dallatix.vdtbase

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.StandInBilling
import com.dallatix.vdtbase.activities.MainActivity
import com.dallatix.vdtbase.activities.PathActivity
import com.dallatix.vdtbase.adapters.PathDataBindingAdapter
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.support.IAPEngine
import com.dallatix.virtuallyyours.core.models.PathListStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 27: the paid path on Main (pth-vip, SKU mdc_vip_tour) and the Play Billing stand-in, which answers unpaid. */
class PurchaseTest : AppTestBase() {
    /**
     * Runs after every test, whether it passes or fails, so a bought SKU or a paid answer does not
     * carry into the next test.
     */
    @After fun unpaid() {
        StandInBilling.purchasedSkus.clear()
        StandInBilling.completeBillingFlow = false
    }

    /** Main with every path downloaded but the paid one. */
    private fun main(): MainActivity {
        // The lambda gives importContent the ids of every path list status except pth-vip.
        importContent { PathListStatus.QueryManager.getAllPathsListStatus().filter { it.uuid != "pth-vip" }.map { it.id } }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The status is stored as a string, so it is compared with the Status enum's name.
     */
    private fun vipStatus() = PathListStatus.QueryManager.getPathListStatus("pth-vip")!!.status

    /** Scrolls to the card of path [uuid] and taps it, as a user does. */
    private fun MainActivity.tapCard(uuid: String) {
        runFor(500)
        // Walks the whole view tree, including RecyclerViews nested in other RecyclerViews, to
        // find the list that holds the card.
        fun lists(view: View): List<RecyclerView> = when (view) {
            is RecyclerView -> listOf(view) + (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
            is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Takes the first list whose PathDataBindingAdapter holds an item with this uuid; lists
        // with other adapters fail the safe cast and are skipped.
        val list = lists(window.decorView).first { (it.adapter as? PathDataBindingAdapter)?.items?.any { item -> item.uuidPath == uuid } == true }
        val position = (list.adapter as PathDataBindingAdapter).items.indexOfFirst { it.uuidPath == uuid }
        // Scrolling first ensures the row has a view holder, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(position)
        runFor(500)
        // Finds the first view, searching depth first, that has click listeners; this is either
        // the card itself or one of its children.
        fun clickable(view: View): View? = if (view.hasOnClickListeners()) view else (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) }
        }
        clickable(list.findViewHolderForAdapterPosition(position)!!.itemView)!!.performClick()
        runFor(1500)
    }

    @Test fun withTheIapModuleOffAPaidPathNeitherCrashesNorOpens() {
        val main = main()
        assertFalse(AppFlowProvider.hasIAPModule())
        assertNull(main.iapEngine)
        // Requests made so far are counted, so only requests made after the tap are checked for
        // pth-vip.
        val asked = cms.requests().size
        main.tapCard("pth-vip")

        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(PathListStatus.Status.new.name, vipStatus())
        assertEquals(emptyList<String>(), cms.requests().drop(asked).filter { it.contains("pth-vip") })
    }

    @Test fun thePathStaysLockedUntilTheStoreSaysPaidThenDownloadsAndOpens() {
        val main = main()
        main.iapEngine = IAPEngine(main, main) // as onCreate creates it when the IAP module is on
        runFor(300)
        main.tapCard("pth-vip")
        // While completeBillingFlow is false the purchase does not complete: the tap shows the
        // toast, starts nothing and leaves the status at new.
        assertEquals(main.getString(R.string.error_toast_unable_to_buy_path), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(PathListStatus.Status.new.name, vipStatus())

        StandInBilling.completeBillingFlow = true // only a test may make the store answer paid
        main.tapCard("pth-vip")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // runFor(3000) passes before the status and the started activity are read.
        runFor(3000)

        assertEquals(PathListStatus.Status.ok.name, vipStatus())
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(PathActivity::class.java.name, opened.component!!.className)
        // PathActivity receives the path through its EXTRA_PATH_UUID extra.
        assertEquals("pth-vip", opened.getStringExtra("EXTRA_PATH_UUID"))
    }
}
