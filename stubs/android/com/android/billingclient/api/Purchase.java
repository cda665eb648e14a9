// Stand-in for Google Play Billing 4 (com.android.billingclient.api): a Play service this host
// lacks, and no registry here serves it. Written from this app's callers (IAPEngine, MainActivity,
// ViewModels.kt); only the members they call. It answers UNPAID: no purchases, and a billing flow
// ends in USER_CANCELED. Only test code may make it answer paid, through StandInBilling.
package com.android.billingclient.api;

import java.util.ArrayList;

/** An owned in-app product: its SKU and the token that names this purchase. */
public final class Purchase {
    private final String sku;
    private final String purchaseToken;

    Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
