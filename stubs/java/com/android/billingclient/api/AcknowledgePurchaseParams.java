// Stand-in for Google Play Billing Library 4 (com.android.billingclient:billing), written from the calls in
// com.dravevo.purchase (PurchaseClientGoogle, SkuDetailsInfo, ChannelPurchase, Parse): no Play Store service exists here.
package com.android.billingclient.api;

// Which purchase (by its token) BillingClient.acknowledgePurchase acknowledges.
public final class AcknowledgePurchaseParams {
    private String m_purchaseToken = null;

    private AcknowledgePurchaseParams() {
    }

    String GetPurchaseToken() {
        return m_purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final AcknowledgePurchaseParams mc_params = new AcknowledgePurchaseParams();

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            mc_params.m_purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return mc_params;
        }
    }
}
