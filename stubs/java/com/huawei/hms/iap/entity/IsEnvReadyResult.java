// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, HMS Core), written from the calls in
// com.dravevo.purchase (PurchaseClientHuawei, SkuDetailsInfo) and com.dravevo.huextra: the Huawei services do not exist here.
package com.huawei.hms.iap.entity;

// The success of IapClient.isEnvReady (the store can be used).
public class IsEnvReadyResult {
    public IsEnvReadyResult() {
    }
}
