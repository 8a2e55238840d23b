// Stand-in for Google Play Billing Library 4 (com.android.billingclient:billing), written from the calls in
// com.dravevo.purchase (PurchaseClientGoogle, SkuDetailsInfo, ChannelPurchase, Parse): no Play Store service exists here.
package com.android.billingclient.api;

// What BillingClient.launchBillingFlow sells: one product, as querySkuDetailsAsync described it.
public final class BillingFlowParams {
    private SkuDetails mc_skuDetails = null;

    private BillingFlowParams() {
    }

    SkuDetails GetSkuDetails() {
        return mc_skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams mc_params = new BillingFlowParams();

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            mc_params.mc_skuDetails = skuDetails;
            return this;
        }

        /**
         * Missing SkuDetails passes here; the Billing Library's build() throws.
         */
        public BillingFlowParams build() {
            return mc_params;
        }
    }
}
