/*
 * Handles server replies to buy and restore requests and forwards the results to the client
 * callbacks held by the YovoPurchase singleton. A reply is used only when JsonParser.IsOK returns
 * an empty string. Its payload is then parsed by JsonParser and dispatched by product type, with
 * the type code rebuilt through EProductType, so only the codes 0, 1 and 2 produce a callback. Of
 * the error handlers, the buy handler logs and reports a failed buy, and the restore handler does
 * nothing.
 */
package com.dravevo.purchase.network;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.EProductType;

import java.util.ArrayList;

public class Parse
{
	public Parse() {}

	/**
	 * Restore errors are dropped without a log or a callback, so this path gives the client
	 * neither OnRestore nor OnRestoreFinish.
	 */
	public void OnRestoreError(String message)
	{
	}

    /**
     * Logs under the tag "Buy Product Error:" and passes the type code and product id to
     * OnBuyFailed unchanged, without checking the code's range.
     */
    public void OnBuyError(String message, int productType, String idProduct)
	{
        Log.e("Buy Product Error:", message);
        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(productType, idProduct);
	}

	/**
	 * Only a reply that passes IsOK and parses into a full record reaches OnBuyDone. A non-empty
	 * status, a null parse result, or a type code outside 0 to 2 (which GetName turns into _NONE,
	 * matched by no case) ends silently, with neither OnBuyDone nor OnBuyFailed.
	 */
	public void OnBuyDone(int productType, String result)
	{
		String response = JsonParser.IsOK(result);
		if (response.isEmpty())
        {
			PurchaseDataFull purchaseDataFull = JsonParser.GetBuy(result);
            if (purchaseDataFull != null) {
                // The three cases send the same fields and differ only in the type code, which
                // equals the incoming productType for valid codes; for example, 2 maps to
                // _SUBSCRIPTION and back to 2.
                switch (EProductType.GetName(productType)) {

                    case _CONSUMABLE:
                        YovoPurchase.getInstance().mi_onClient.OnBuyDone(
                                EProductType.GetIndex(EProductType._CONSUMABLE),
                                purchaseDataFull.GetProductId(),
                                purchaseDataFull.GetPurchaseState(),
                                purchaseDataFull.GetQuantity(),
                                purchaseDataFull.GetAcknowledged(),
                                purchaseDataFull.GetPurchaseToken(),
                                purchaseDataFull.GetOrderId(),
                                purchaseDataFull.GetPurchaseTime(),
                                purchaseDataFull.GetConsumptionState(),
                                purchaseDataFull.GetPurchaseType(),
                                purchaseDataFull.GetDeveloperPayload(),
                                purchaseDataFull.GetExpiryTimeMillis()
                        );
                        break;

                    case _NON_CONSUMABLE:
                        YovoPurchase.getInstance().mi_onClient.OnBuyDone(
                                EProductType.GetIndex(EProductType._NON_CONSUMABLE),
                                purchaseDataFull.GetProductId(),
                                purchaseDataFull.GetPurchaseState(),
                                purchaseDataFull.GetQuantity(),
                                purchaseDataFull.GetAcknowledged(),
                                purchaseDataFull.GetPurchaseToken(),
                                purchaseDataFull.GetOrderId(),
                                purchaseDataFull.GetPurchaseTime(),
                                purchaseDataFull.GetConsumptionState(),
                                purchaseDataFull.GetPurchaseType(),
                                purchaseDataFull.GetDeveloperPayload(),
                                purchaseDataFull.GetExpiryTimeMillis()
                        );
                        break;

                    case _SUBSCRIPTION:
                        YovoPurchase.getInstance().mi_onClient.OnBuyDone(
                                EProductType.GetIndex(EProductType._SUBSCRIPTION),
                                purchaseDataFull.GetProductId(),
                                purchaseDataFull.GetPurchaseState(),
                                purchaseDataFull.GetQuantity(),
                                purchaseDataFull.GetAcknowledged(),
                                purchaseDataFull.GetPurchaseToken(),
                                purchaseDataFull.GetOrderId(),
                                purchaseDataFull.GetPurchaseTime(),
                                purchaseDataFull.GetConsumptionState(),
                                purchaseDataFull.GetPurchaseType(),
                                purchaseDataFull.GetDeveloperPayload(),
                                purchaseDataFull.GetExpiryTimeMillis()
                        );
                        break;
                }
            }
        }
	}

	/**
	 * Sends one OnRestore per parsed purchase, in list order, and a failed status, an empty list
	 * or an invalid type code sends nothing. The same productType applies to every item, so the
	 * switch picks the same case on each pass.
	 */
	public void OnRestoreDone(int productType, String result)
	{
        String response = JsonParser.IsOK(result);
        if (response.isEmpty())
        {
            // GetRestore returns an empty list, not null, when parsing fails, so the size check
            // below also covers that case.
            ArrayList<PurchaseData> purchaseDataList = JsonParser.GetRestore(result);
            if (purchaseDataList.size() > 0) {
                for (PurchaseData purchaseData : purchaseDataList) {
                    switch (EProductType.GetName(productType)) {

                        case _CONSUMABLE:
                            YovoPurchase.getInstance().mi_onClient.OnRestore(
                                    EProductType.GetIndex(EProductType._CONSUMABLE),
                                    purchaseData.GetProductId(),
                                    purchaseData.GetPurchaseState(),
                                    purchaseData.GetQuantity(),
                                    purchaseData.GetAcknowledged(),
                                    purchaseData.GetExpiryTimeMillis()
                            );
                            break;

                        // For a non-consumable whose state equals
                        // Purchase.PurchaseState.PURCHASED, ProductConsumeClear gets its purchase
                        // token before the client hears of the restore, and other states go
                        // straight to OnRestore. The comparison matches only if the server's int
                        // state uses the billing library's numbering.
                        case _NON_CONSUMABLE:
                            if (purchaseData.GetPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                YovoPurchase.getInstance().mc_purchaseClient.ProductConsumeClear(purchaseData.GetPurchaseToken());
                            }
                            YovoPurchase.getInstance().mi_onClient.OnRestore(
                                    EProductType.GetIndex(EProductType._NON_CONSUMABLE),
                                    purchaseData.GetProductId(),
                                    purchaseData.GetPurchaseState(),
                                    purchaseData.GetQuantity(),
                                    purchaseData.GetAcknowledged(),
                                    purchaseData.GetExpiryTimeMillis()
                            );
                            break;

                        case _SUBSCRIPTION:
                            YovoPurchase.getInstance().mi_onClient.OnRestore(
                                    EProductType.GetIndex(EProductType._SUBSCRIPTION),
                                    purchaseData.GetProductId(),
                                    purchaseData.GetPurchaseState(),
                                    purchaseData.GetQuantity(),
                                    purchaseData.GetAcknowledged(),
                                    purchaseData.GetExpiryTimeMillis()
                            );
                            break;
                    }
                }
            }
        }
	}
}
