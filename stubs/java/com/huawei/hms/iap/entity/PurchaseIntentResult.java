// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, HMS Core), written from the calls in
// com.dravevo.purchase (PurchaseClientHuawei, SkuDetailsInfo) and com.dravevo.huextra: the Huawei services do not exist here.
package com.huawei.hms.iap.entity;

// The success of IapClient.createPurchaseIntent. The stand-in shows no pay screen: the result already holds how the
// payment ended (OrderStatusCode: ORDER_STATE_SUCCESS with the InAppPurchaseData JSON and its signature, or
// ORDER_STATE_CANCEL with no data), which the purchase activity reads.
public class PurchaseIntentResult {
    private final int m_returnCode;
    private final String m_errMsg;
    private final String m_paymentData;
    private final String m_paymentSignature;

    public PurchaseIntentResult(int returnCode, String errMsg, String paymentData, String paymentSignature) {
        m_returnCode = returnCode;
        m_errMsg = errMsg;
        m_paymentData = paymentData;
        m_paymentSignature = paymentSignature;
    }

    public int getReturnCode() {
        return m_returnCode;
    }

    public String getErrMsg() {
        return m_errMsg;
    }

    public String getPaymentData() {
        return m_paymentData;
    }

    public String getPaymentSignature() {
        return m_paymentSignature;
    }
}
