// Stand-in for Google Play Billing Library 4 (com.android.billingclient:billing), written from the calls in
// com.dravevo.purchase (PurchaseClientGoogle, SkuDetailsInfo, ChannelPurchase, Parse): no Play Store service exists here.
package com.android.billingclient.api;

import java.util.ArrayList;

// A purchase the stand-in store sold (only while a test has made it pay): its token was issued by BillingClient.
public final class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    private final String m_type;
    private final String m_orderId;
    private final String m_sku;
    private final long m_purchaseTime;
    private final String m_purchaseToken;
    private volatile boolean m_isAcknowledged = false;

    Purchase(String skuType, String orderId, String sku, long purchaseTime, String purchaseToken) {
        m_type = skuType;
        m_orderId = orderId;
        m_sku = sku;
        m_purchaseTime = purchaseTime;
        m_purchaseToken = purchaseToken;
    }

    String GetType() {
        return m_type;
    }

    void SetAcknowledged() {
        m_isAcknowledged = true;
    }

    public String getOrderId() {
        return m_orderId;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<String>();
        skus.add(m_sku);
        return skus;
    }

    public long getPurchaseTime() {
        return m_purchaseTime;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return m_purchaseToken;
    }

    public boolean isAcknowledged() {
        return m_isAcknowledged;
    }

    public String getDeveloperPayload() {
        return "";
    }
}
