// Stand-in for Google Play Billing Library 4 (com.android.billingclient:billing), written from the calls in
// com.dravevo.purchase (PurchaseClientGoogle, SkuDetailsInfo, ChannelPurchase, Parse): no Play Store service exists here.
package com.android.billingclient.api;

// Which purchase (by its token) BillingClient.consumeAsync consumes.
public final class ConsumeParams {
    private String m_purchaseToken = null;

    private ConsumeParams() {
    }

    String GetPurchaseToken() {
        return m_purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ConsumeParams mc_params = new ConsumeParams();

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            mc_params.m_purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return mc_params;
        }
    }
}
