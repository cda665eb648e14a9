// Stand-in for Google Play Billing 4 (com.android.billingclient.api): a Play service this host
// lacks, and no registry here serves it. Written from this app's callers (IAPEngine, MainActivity,
// ViewModels.kt); only the members they call. It answers UNPAID: no purchases, and a billing flow
// ends in USER_CANCELED. Only test code may make it answer paid, through StandInBilling.
package com.android.billingclient.api;

/**
 * A product the store offers. The stand-in store keeps no product listing: a product's title is
 * its SKU, and its description and price are empty.
 */
public final class SkuDetails {
    final String sku;
    final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return sku;
    }

    public String getDescription() {
        return "";
    }

    public String getPrice() {
        return "";
    }
}
