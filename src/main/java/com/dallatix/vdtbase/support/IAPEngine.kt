/*
 * Wraps a Play Billing client for one-time (INAPP) products and reports purchase outcomes to an
 * IAPEngineListener. The client is built with this object as its purchase listener. It connects as
 * soon as the engine is created and reconnects whenever the service disconnects. Purchases
 * delivered to onPurchasesUpdated are acknowledged one by one. The listener hears of each
 * successful acknowledgement or of a non-OK purchase result. clearHistory consumes every record in
 * the purchase history.
 */
package com.dallatix.vdtbase.support

import android.content.Context
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

class IAPEngine(
    val context: Context,
    val listener: IAPEngineListener,
): PurchasesUpdatedListener, BillingClientStateListener
{
    // Passing this to setListener routes every purchase update to onPurchasesUpdated.
    private val mBillingClient = BillingClient
        .newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    init
    {
        mBillingClient.startConnection(this)
    }

    // The setup result is ignored, so the isReady checks below are the only readiness guard.
    override fun onBillingSetupFinished(p0: BillingResult)
    {}

    override fun onBillingServiceDisconnected()
    {
        // Reconnects at once, with no delay or retry limit.
        mBillingClient.startConnection(this)
    }

    fun getPurchases()
    {
        if(mBillingClient.isReady) mBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
    }

    // The callback runs only when the client is ready and the query returns OK; otherwise it is
    // never invoked.
    fun isPurchased(skuCode: String, listener: (Boolean) -> Unit)
    {
        if(mBillingClient.isReady)
        {
            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult, purchasesList ->
                if(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                {
                    var isFound = false
                    for(purchase in purchasesList)
                    {
                        // Only the first SKU of each purchase is compared, case-insensitively, so
                        // a purchase holding several SKUs matches on its first alone.
                        val skuId = purchase.skus.first()
                        if(skuId.equals(skuCode, ignoreCase = true))
                        {
                            isFound = true
                            break
                        }
                    }
                    listener(isFound)
                }
            }
        }
    }

    // Unlike isPurchased and getPurchases, this does not check isReady. The billing result and the
    // possibly null list go straight to the caller.
    fun getSkuDetailAsync(skuIds: List<String>, listener: (BillingResult, List<SkuDetails>?) -> Unit)
    {
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuIds).setType(BillingClient.SkuType.INAPP)

        mBillingClient.querySkuDetailsAsync(params.build())
        {
                billingResult: BillingResult,
                skuDetailList: MutableList<SkuDetails>? ->
                listener(billingResult, skuDetailList)
        }
    }

    fun launchBillingFlow(activity: AppCompatActivity, billingFlowParams: BillingFlowParams)
    {
        mBillingClient.launchBillingFlow(activity, billingFlowParams)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: MutableList<Purchase>?)
    {
        // On OK the listener is not told here but once per successful acknowledgement. Any other
        // code, including a user cancel, goes to the listener at once.
        if(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
        {
            for(purchase in purchaseList!!)
            {
                val purchaseToken = purchase.purchaseToken
                acknowledgePurchase(purchaseToken)
            }
        }
        else listener.onPurchaseResult(billingResult)
    }

    private fun acknowledgePurchase(purchaseToken: String)
    {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()

        mBillingClient.acknowledgePurchase(params)
        {
            // Only an OK acknowledgement reaches the listener; other results are dropped.
            billingResult: BillingResult ->
            if(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                listener.onPurchaseResult(billingResult)
        }
    }


    fun clearHistory()
    {
        // The history result code is ignored. Each record's token is consumed, and only successful
        // consumes are logged.
        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP)
        {
                _: BillingResult, phList: MutableList<PurchaseHistoryRecord>? ->

            phList?.forEach()
            {
                val token = it.purchaseToken
                val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build()
                mBillingClient.consumeAsync(consumeParams)
                {
                        billingResult: BillingResult, _: String ->
                    if(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                        Log.i("IAPEngine", "HistoryCleared")
                }
            }
        }
    }
}
