// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, HMS Core), written from the calls in
// com.dravevo.purchase (PurchaseClientHuawei, SkuDetailsInfo) and com.dravevo.huextra: the Huawei services do not exist here.
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

// The success of IapClient.obtainOwnedPurchases: each owned purchase as InAppPurchaseData JSON.
public class OwnedPurchasesResult {
    private final List<String> ml_inAppPurchaseData;

    public OwnedPurchasesResult(List<String> inAppPurchaseDataList) {
        ml_inAppPurchaseData = new ArrayList<String>(inAppPurchaseDataList);
    }

    public List<String> getInAppPurchaseDataList() {
        return ml_inAppPurchaseData;
    }
}
