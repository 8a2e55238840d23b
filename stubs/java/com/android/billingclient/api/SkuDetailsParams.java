// Stand-in for Google Play Billing Library 4 (com.android.billingclient:billing), written from the calls in
// com.dravevo.purchase (PurchaseClientGoogle, SkuDetailsInfo, ChannelPurchase, Parse): no Play Store service exists here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

// Which products (ids and BillingClient.SkuType) BillingClient.querySkuDetailsAsync describes.
public final class SkuDetailsParams {
    private final List<String> ml_skus = new ArrayList<String>();
    private String m_skuType = null;

    private SkuDetailsParams() {
    }

    List<String> GetSkusList() {
        return ml_skus;
    }

    String GetSkuType() {
        return m_skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final SkuDetailsParams mc_params = new SkuDetailsParams();

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            mc_params.ml_skus.clear();
            if (skusList != null) mc_params.ml_skus.addAll(skusList);
            return this;
        }

        public Builder setType(String skuType) {
            mc_params.m_skuType = skuType;
            return this;
        }

        /**
         * Play Billing's build throws for a missing type or list; this stub does not.
         */
        public SkuDetailsParams build() {
            return mc_params;
        }
    }
}
