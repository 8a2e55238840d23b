// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, HMS Core), written from the calls in
// com.dravevo.purchase (PurchaseClientHuawei, SkuDetailsInfo) and com.dravevo.huextra: the Huawei services do not exist here.
package com.huawei.hms.iap;

import android.app.Activity;

// The entry point: the IAP client for an activity (every client talks to the same stand-in store).
public final class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return new IapClient(activity);
    }
}
