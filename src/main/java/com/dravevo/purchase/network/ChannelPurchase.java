/*
 * Builds the form body for one purchase-server request: restoring purchases, reporting a buy, or
 * showing a product. It sends the request through ChannelBase with itself as listener and hands
 * the reply to a new Parse object. The constructor fills in bundle, product type, client id and
 * operating system. RestorePurchase, BuyPurchaseHuawei, BuyPurchaseGoogle or ShowPurchase then
 * appends its fields and starts the task, so each instance serves one request. The static
 * m_countWait counts outstanding restore requests across instances and calls the client's
 * OnRestoreFinish when it runs out.
 */
package com.dravevo.purchase.network;

import com.android.billingclient.api.Purchase;
import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.EWwwCommand;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.core.DevInfo;

public class ChannelPurchase extends ChannelBase implements IChannelBase {

    private String m_idProduct = "";
    private EWwwCommand me_wwwCommand = EWwwCommand._EMPTY;
    /**
     * Separate from ChannelBase's private body field; its final value is passed into Prepare as
     * the request body.
     */
    private String m_postParams = "";
    private String m_productJson = "";
    private int m_productType = -99;  // 0 - consumable; 1 - non-consumable; 2 - subscription

    private static final String _ID_PRODUCT                 = "ProductId";
    private static final String _ORDER_ID                   = "OrderId";
    private static final String _PURCHASE_TIME              = "PurchaseTime";
    private static final String _PURCHASE_STATE             = "PurchaseState";
    private static final String _PURCHASE_TOKEN             = "PurchaseToken";
    private static final String _DEVELOPER_PAY_LOAD         = "DeveloperPayload";
    private static final String _ORIGINAL_PRICE_MICROS      = "originalPriceMicros";
    private static final String _DATA                       = "Data";
    private static final String _PRODUCT_TYPE               = "ProductType";

    /**
     * Shared by all instances; -1 is the idle value it starts at and is reset to after a restore
     * round ends.
     */
    public static int m_countWait = -1;   // кол-во запросов на восстановления покупок

    // constructor
    public ChannelPurchase(EWwwCommand command, int productType) {
        super();
        me_wwwCommand = command;
        m_productType = productType;
        m_postParams = GetPostParamsDefault();
    }

    /**
     * Gives a body of four key=value pairs joined by "&", the bundle, client id and operating
     * system keys coming from EKeys and ProductType using the type passed to the constructor.
     */
    private String GetPostParamsDefault() {
        return EKeys.GetString(EKeys._BUNDLE) + "=" + DevInfo.getInstance().m_packageName +
                "&" + _PRODUCT_TYPE + "=" + m_productType +
                "&" + EKeys.GetString(EKeys._CLIENT_ID) + "=" + DevInfo.getInstance()._CLIENT_ID +
                "&" + EKeys.GetString(EKeys._OPERATING_SYSTEM) + "=" + DevInfo.getInstance()._OPERATING_SYSTEM;
    }

    // добавляем к ответу
    public void AddProduct(String idProduct, String purchaseToken) {
        // The first call opens the array with "[" and later calls add a comma. Two calls give
        // [{"ProductId":"a","PurchaseToken":"t1"},{"ProductId":"b","PurchaseToken":"t2"} with the
        // closing bracket left for RestorePurchase.
        if (m_productJson.length() > 0) m_productJson += ",";
        else m_productJson = "[";
        m_productJson += "{" +
                "\""+_ID_PRODUCT+"\":\""+idProduct+"\"," +
                "\""+_PURCHASE_TOKEN+"\":\""+purchaseToken+"\"" +
                "}";
    }

    // восстановление покупок
    public void RestorePurchase() {
        // Closes the array built by AddProduct; if AddProduct was never called, the Data value is
        // just "]".
        m_productJson += "]";
        m_postParams += "&" + _DATA + "=" + m_productJson;
        super.Prepare("https://inapp.example/", true, me_wwwCommand, m_postParams, this);
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    public void BuyPurchaseHuawei(String orderId, String idProduct, Long purchaseTime, int purchaseState, String purchaseToken, String developerPayload, long originalPriceMicros) {
        BuyProduct(orderId, idProduct, purchaseTime, purchaseState, purchaseToken, developerPayload, originalPriceMicros);
    }

    public void BuyPurchaseGoogle(Purchase purchase, long originalPriceMicros) {
        // Only the first product id of the billing-library Purchase is sent.
        BuyProduct(purchase.getOrderId(), purchase.getSkus().get(0), purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.getPurchaseToken(), purchase.getDeveloperPayload(), originalPriceMicros);
    }

    private void BuyProduct(String orderId, String idProduct, Long purchaseTime, int purchaseState, String purchaseToken, String developerPayload, long originalPriceMicros) {
            m_idProduct = idProduct;
            // Appends the order, product, time, state, token, payload and price fields after the
            // defaults from the constructor, and remembers the product id so a buy error can
            // report it.
            m_postParams +=
                  "&" + _ORDER_ID + "=" + orderId +
                  "&" + _ID_PRODUCT + "=" + idProduct +
                  "&" + _PURCHASE_TIME + "=" + purchaseTime +
                  "&" + _PURCHASE_STATE + "=" + purchaseState +
                  "&" + _PURCHASE_TOKEN + "=" + purchaseToken +
                  "&" + _DEVELOPER_PAY_LOAD + "=" + developerPayload +
                  "&" + _ORIGINAL_PRICE_MICROS + "=" + originalPriceMicros;
            super.Prepare("https://inapp.example/", true, me_wwwCommand, m_postParams, this);
        // Runs on the thread pool, so several requests can proceed at once instead of queuing on
        // the serial executor.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    // открыть покупку
    public void ShowPurchase(String idProduct) {
        m_postParams +=
            "&" + _PRODUCT_TYPE + "=" + m_productType +
            "&" + _ID_PRODUCT + "=" + idProduct;
        super.Prepare("https://inapp.example/", true, me_wwwCommand, m_postParams, this);
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    // IChannelBase
    @Override
    public void OnHttpError(String message) {
        // Only the restore and buy commands react; any other command ignores the reply. A failed
        // restore still counts as finished, so the restore round can complete.
        switch (me_wwwCommand) {
            case _RERSTORE_PURCHASES:
                Parse restoreParse = new Parse();
                restoreParse.OnRestoreError(message);
                OnRestorePurchasesDone();
                break;

            case _BUY_PURCHASED:
                Parse buyParse = new Parse();
                buyParse.OnBuyError(message, m_productType, m_idProduct);
                break;
        }
    }
    @Override
    public void OnHttpDone(String result) {
        switch (me_wwwCommand) {
            case _RERSTORE_PURCHASES:
                Parse restoreParse = new Parse();
                restoreParse.OnRestoreDone(m_productType, result);
                OnRestorePurchasesDone();
                break;
            case _BUY_PURCHASED:
                Parse buyParse = new Parse();
                buyParse.OnBuyDone(m_productType, result);
                break;
        }
    }

    /**
     * With m_countWait at 2, the first call leaves 1 and nothing happens. The second leaves 0,
     * calls OnRestoreFinish(true) and resets the counter to -1. A call made at -1 drops it to -2
     * and fires at once.
     */
    public static void OnRestorePurchasesDone() {
        --m_countWait;
        OnRestorePurchasesFinish();
    }
    private static void OnRestorePurchasesFinish() {
        if (m_countWait < 1) {
            YovoPurchase.getInstance().mi_onClient.OnRestoreFinish(true);
            m_countWait = -1;
        }
    }
}
