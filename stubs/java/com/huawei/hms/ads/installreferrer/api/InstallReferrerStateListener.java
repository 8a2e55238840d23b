// Stand-in for Huawei Ads Kit's install referrer (com.huawei.hms.ads.installreferrer.api), written from
// OnInstallReceiverHua: the answer to InstallReferrerClient.startConnection.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
