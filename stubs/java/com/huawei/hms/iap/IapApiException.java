// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, HMS Core), written from the calls in
// com.dravevo.purchase (PurchaseClientHuawei, SkuDetailsInfo) and com.dravevo.huextra: the Huawei services do not exist here.
package com.huawei.hms.iap;

import com.huawei.hms.support.api.client.Status;

// The failure of an IAP call: its status code is an com.huawei.hms.iap.entity.OrderStatusCode.
public class IapApiException extends Exception {
    private final Status mc_status;

    public IapApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        mc_status = status;
    }

    public Status getStatus() {
        return mc_status;
    }

    public int getStatusCode() {
        return mc_status.getStatusCode();
    }
}
