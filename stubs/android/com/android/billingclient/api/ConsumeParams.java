// Stand-in for Google Play Billing 4 (com.android.billingclient.api): a Play service this host
// lacks, and no registry here serves it. Written from this app's callers (IAPEngine, MainActivity,
// ViewModels.kt); only the members they call. It answers UNPAID: no purchases, and a billing flow
// ends in USER_CANCELED. Only test code may make it answer paid, through StandInBilling.
package com.android.billingclient.api;

public final class ConsumeParams {
    final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            return new ConsumeParams(purchaseToken);
        }
    }
}
