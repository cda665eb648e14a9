package com.dallatix.vdtbase.support

import com.android.billingclient.api.BillingResult

/**
 * Hears the end of a purchase started through IAPEngine: the billing result of the purchase
 * update, or OK once the purchase is acknowledged.
 */
interface IAPEngineListener {
    fun onPurchaseResult(billingResult: BillingResult)
}
