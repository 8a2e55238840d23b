package com.dravevo.huextra;

// Answers of the Huawei purchase activity (HuActivity) to PurchaseClientHuawei, on the main thread.
public interface IPurchaseResponse {

    // the pay screen could not be opened (code: the store's OrderStatusCode)
    void OnBuyShowError(String productId, int code, String errorMessage);

    // the pay screen was opened for the product (showData: the product id)
    void OnBuyShowDone(int productType, String showData);

    // the payment did not end paid: cancelled by the user or failed (code: the store's OrderStatusCode)
    void OnBuyStatusError(String productId, int productType, int code, String errorMessage);

    // the product was paid: the store's purchase data, its signature and the price (micros) given to HuBridge.StartActivity
    void OnBuyStatusDone(int productType, String orderId, String productId, Long purchaseTime,
                         int purchaseState, String purchaseToken, String signature, long priceMicros);
}
