// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, HMS Core), written from the calls in
// com.dravevo.purchase (PurchaseClientHuawei, SkuDetailsInfo) and com.dravevo.huextra: the Huawei services do not exist here.
package com.huawei.hms.iap.entity;

// What IapClient.createPurchaseIntent sells: a product id and its priceType.
public class PurchaseIntentReq {
    private String m_productId = null;
    private int m_priceType = 0;

    public PurchaseIntentReq() {
    }

    public void setProductId(String productId) {
        m_productId = productId;
    }

    public String getProductId() {
        return m_productId;
    }

    public void setPriceType(int priceType) {
        m_priceType = priceType;
    }

    public int getPriceType() {
        return m_priceType;
    }
}
