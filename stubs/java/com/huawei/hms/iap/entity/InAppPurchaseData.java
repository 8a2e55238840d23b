// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, HMS Core), written from the calls in
// com.dravevo.purchase (PurchaseClientHuawei, SkuDetailsInfo) and com.dravevo.huextra: the Huawei services do not exist here.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

// One purchase, read from the JSON the store hands out (PurchaseIntentResult.getPaymentData,
// OwnedPurchasesResult.getInAppPurchaseDataList). ToJson is the stand-in's own: IapClient writes that JSON with it.
public class InAppPurchaseData {

    public static final class PurchaseState {
        public static final int PURCHASED = 0;

        private PurchaseState() {
        }
    }

    private static final String _ORDER_ID = "orderId";
    private static final String _PRODUCT_ID = "productId";
    private static final String _KIND = "kind";
    private static final String _PURCHASE_TIME = "purchaseTime";
    private static final String _PURCHASE_STATE = "purchaseState";
    private static final String _PURCHASE_TOKEN = "purchaseToken";

    private final String m_orderId;
    private final String m_productId;
    private final long m_purchaseTime;
    private final int m_purchaseState;
    private final String m_purchaseToken;

    public InAppPurchaseData(String jsonData) throws JSONException {
        if (jsonData == null) throw new JSONException("no purchase data");
        JSONObject json = new JSONObject(jsonData);
        m_orderId = json.optString(_ORDER_ID);
        m_productId = json.optString(_PRODUCT_ID);
        m_purchaseTime = json.optLong(_PURCHASE_TIME);
        m_purchaseState = json.optInt(_PURCHASE_STATE, -1);
        m_purchaseToken = json.optString(_PURCHASE_TOKEN);
    }

    public static String ToJson(String orderId, String productId, int priceType, long purchaseTime, int purchaseState,
                                String purchaseToken) {
        JSONObject json = new JSONObject();
        try {
            json.put(_ORDER_ID, orderId);
            json.put(_PRODUCT_ID, productId);
            json.put(_KIND, priceType);
            json.put(_PURCHASE_TIME, purchaseTime);
            json.put(_PURCHASE_STATE, purchaseState);
            json.put(_PURCHASE_TOKEN, purchaseToken);
        } catch (JSONException e) {
            // the values are plain strings and numbers
        }
        return json.toString();
    }

    public String getOrderId() {
        return m_orderId;
    }

    public String getProductId() {
        return m_productId;
    }

    public long getPurchaseTime() {
        return m_purchaseTime;
    }

    public int getPurchaseState() {
        return m_purchaseState;
    }

    public String getPurchaseToken() {
        return m_purchaseToken;
    }
}
