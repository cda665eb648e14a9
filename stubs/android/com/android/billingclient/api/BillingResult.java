// Stand-in for Google Play Billing 4 (com.android.billingclient.api): a Play service this host
// lacks, and no registry here serves it. Written from this app's callers (IAPEngine, MainActivity,
// ViewModels.kt); only the members they call. It answers UNPAID: no purchases, and a billing flow
// ends in USER_CANCELED. Only test code may make it answer paid, through StandInBilling.
package com.android.billingclient.api;

/** A response code of BillingClient.BillingResponseCode. */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult(responseCode=" + responseCode + ")";
    }
}
