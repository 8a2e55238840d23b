// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, HMS Core), written from the calls in
// com.dravevo.purchase (PurchaseClientHuawei, SkuDetailsInfo) and com.dravevo.huextra: the Huawei services do not exist here.
package com.huawei.hms.iap.entity;

// Which purchase (by its token) IapClient.consumeOwnedPurchase consumes.
public class ConsumeOwnedPurchaseReq {
    private String m_purchaseToken = null;
    private String m_developerChallenge = null;

    public ConsumeOwnedPurchaseReq() {
    }

    public void setPurchaseToken(String purchaseToken) {
        m_purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return m_purchaseToken;
    }

    public void setDeveloperChallenge(String developerChallenge) {
        m_developerChallenge = developerChallenge;
    }
}
