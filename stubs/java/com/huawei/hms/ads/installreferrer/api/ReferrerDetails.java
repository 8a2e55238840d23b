// Stand-in for Huawei Ads Kit's install referrer (com.huawei.hms.ads.installreferrer.api), written from
// OnInstallReceiverHua: the referrer the service reports. The stand-in client never connects, so none is ever made.
package com.huawei.hms.ads.installreferrer.api;

public class ReferrerDetails {
    private final String m_installReferrer;

    ReferrerDetails(String installReferrer) {
        m_installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return m_installReferrer;
    }
}
