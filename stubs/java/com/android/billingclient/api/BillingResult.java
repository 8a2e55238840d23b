// Stand-in for Google Play Billing Library 4 (com.android.billingclient:billing), written from the calls in
// com.dravevo.purchase (PurchaseClientGoogle, SkuDetailsInfo, ChannelPurchase, Parse): no Play Store service exists here.
package com.android.billingclient.api;

// The answer of a billing call: a BillingClient.BillingResponseCode.
public final class BillingResult {
    private final int m_responseCode;

    BillingResult(int responseCode) {
        m_responseCode = responseCode;
    }

    public int getResponseCode() {
        return m_responseCode;
    }
}
