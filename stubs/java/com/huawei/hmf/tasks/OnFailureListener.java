// Stand-in for Huawei HMF tasks (com.huawei.hmf:tasks, part of HMS Core), written from the calls in
// com.dravevo.purchase.client.PurchaseClientHuawei and com.dravevo.huextra: the Huawei services do not exist here.
package com.huawei.hmf.tasks;

// Called on the main looper with the exception of a Task that failed.
public interface OnFailureListener {
    void onFailure(Exception e);
}
