// Stand-in for Google Play Billing 4 (com.android.billingclient.api): a Play service this host
// lacks, and no registry here serves it. Written from this app's callers (IAPEngine, MainActivity,
// ViewModels.kt); only the members they call. It answers UNPAID: no purchases, and a billing flow
// ends in USER_CANCELED. Only test code may make it answer paid, through StandInBilling.
package com.android.billingclient.api;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The store behind the stand-in BillingClient. It starts empty, so the client answers unpaid.
 *
 * ONLY TEST CODE MAY SET THESE SWITCHES. The app never touches this class; a run of the app
 * leaves them as they are (nothing owned, every billing flow cancelled).
 */
public final class StandInBilling {
    /**
     * Test only: the in-app SKUs the user owns. Owned SKUs are listed by the purchase queries,
     * and a billing flow for one ends in ITEM_ALREADY_OWNED; consuming a purchase removes it.
     */
    public static final Set<String> purchasedSkus = ConcurrentHashMap.newKeySet();

    /**
     * Test only: when true, a billing flow for a SKU not owned ends in a purchase (OK with the
     * purchase, which is then owned) instead of USER_CANCELED.
     */
    public static volatile boolean completeBillingFlow = false;

    private StandInBilling() {
    }

    /** The purchase token of a SKU: fixed per SKU, so a token names the SKU it was made for. */
    static String tokenOf(String sku) {
        return UUID.nameUUIDFromBytes(("purchase:" + sku).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** The owned SKU a token names, or null. */
    static String ownedSkuOf(String purchaseToken) {
        for (String sku : purchasedSkus) {
            if (tokenOf(sku).equals(purchaseToken)) {
                return sku;
            }
        }
        return null;
    }
}
