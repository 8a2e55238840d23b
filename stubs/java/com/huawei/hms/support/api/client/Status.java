// Stand-in for HMS Core's call status (com.huawei.hms.support.api.client.Status), what
// com.huawei.hms.iap.IapApiException.getStatus() returns (PurchaseClientHuawei calls it): HMS Core does not exist here.
package com.huawei.hms.support.api.client;

public class Status {
    private final int m_statusCode;
    private final String m_statusMessage;

    public Status(int statusCode, String statusMessage) {
        m_statusCode = statusCode;
        m_statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return m_statusCode;
    }

    public String getStatusMessage() {
        return m_statusMessage;
    }
}
