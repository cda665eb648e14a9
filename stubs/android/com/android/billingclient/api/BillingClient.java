// Stand-in for Google Play Billing 4 (com.android.billingclient.api): a Play service this host
// lacks, and no registry here serves it. Written from this app's callers (IAPEngine, MainActivity,
// ViewModels.kt); only the members they call. It answers UNPAID: no purchases, and a billing flow
// ends in USER_CANCELED. Only test code may make it answer paid, through StandInBilling.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The connection to the store (StandInBilling). Every answer goes to its listener on the main
 * thread. Before startConnection has finished, calls answer SERVICE_DISCONNECTED.
 */
public final class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        /** A context, a listener and enablePendingPurchases() are required. */
        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public void startConnection(BillingClientStateListener listener) {
        post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** The owned purchases of the type, at once. */
    public List<Purchase> queryPurchases(String skuType) {
        return ready ? ownedPurchases(skuType) : Collections.emptyList();
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        final boolean connected = ready;
        post(() -> listener.onQueryPurchasesResponse(result(connected),
                connected ? ownedPurchases(skuType) : new ArrayList<>()));
    }

    /** Every requested SKU is offered, with the requested type. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        final boolean connected = ready;
        post(() -> {
            if (!connected) {
                listener.onSkuDetailsResponse(result(false), null);
                return;
            }
            List<SkuDetails> details = new ArrayList<>();
            for (String sku : params.skus) {
                details.add(new SkuDetails(sku, params.type));
            }
            listener.onSkuDetailsResponse(result(true), details);
        });
    }

    /**
     * Opens the purchase screen; the user's answer reaches the PurchasesUpdatedListener: an owned
     * SKU gives ITEM_ALREADY_OWNED, otherwise the user cancels (USER_CANCELED, no purchase) unless
     * a test has set StandInBilling.completeBillingFlow.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(false);
        }
        final String sku = params.skuDetails.getSku();
        post(() -> {
            if (StandInBilling.purchasedSkus.contains(sku)) {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null);
            } else if (StandInBilling.completeBillingFlow) {
                StandInBilling.purchasedSkus.add(sku);
                List<Purchase> bought = new ArrayList<>();
                bought.add(new Purchase(sku, StandInBilling.tokenOf(sku)));
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), bought);
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    /** OK for the token of an owned purchase, else ITEM_NOT_OWNED. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        final boolean connected = ready;
        post(() -> listener.onAcknowledgePurchaseResponse(!connected ? result(false)
                : new BillingResult(StandInBilling.ownedSkuOf(params.purchaseToken) != null
                        ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        final boolean connected = ready;
        post(() -> {
            if (!connected) {
                listener.onPurchaseHistoryResponse(result(false), null);
                return;
            }
            List<PurchaseHistoryRecord> records = new ArrayList<>();
            for (Purchase purchase : ownedPurchases(skuType)) {
                records.add(new PurchaseHistoryRecord(purchase.getPurchaseToken()));
            }
            listener.onPurchaseHistoryResponse(result(true), records);
        });
    }

    /** Consuming an owned purchase makes its SKU not owned again. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        final boolean connected = ready;
        post(() -> {
            if (!connected) {
                listener.onConsumeResponse(result(false), params.purchaseToken);
                return;
            }
            String sku = StandInBilling.ownedSkuOf(params.purchaseToken);
            if (sku != null) {
                StandInBilling.purchasedSkus.remove(sku);
            }
            listener.onConsumeResponse(new BillingResult(sku != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED),
                    params.purchaseToken);
        });
    }

    private static List<Purchase> ownedPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            for (String sku : StandInBilling.purchasedSkus) {
                purchases.add(new Purchase(sku, StandInBilling.tokenOf(sku)));
            }
        }
        return purchases;
    }

    private static BillingResult result(boolean connected) {
        return new BillingResult(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
