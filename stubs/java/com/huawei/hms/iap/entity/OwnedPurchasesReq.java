// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, HMS Core), written from the calls in
// com.dravevo.purchase (PurchaseClientHuawei, SkuDetailsInfo) and com.dravevo.huextra: the Huawei services do not exist here.
package com.huawei.hms.iap.entity;

// Which kind of product (priceType 0 consumable, 1 non-consumable, 2 subscription) IapClient.obtainOwnedPurchases lists.
public class OwnedPurchasesReq {
    private int m_priceType = 0;

    public OwnedPurchasesReq() {
    }

    public void setPriceType(int priceType) {
        m_priceType = priceType;
    }

    public int getPriceType() {
        return m_priceType;
    }
}
