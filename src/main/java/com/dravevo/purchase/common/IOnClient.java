/*
 * Callback interface through which purchase events reach the client. Parse calls it through
 * YovoPurchase.getInstance().mi_onClient and passes as typeProduct the code from
 * EProductType.GetIndex, so 0, 1 or 2. A product listing arrives as repeated OnCreateProductInfo
 * calls and restored purchases as repeated OnRestore calls. Flags such as acknowledged travel as
 * ints, not booleans.
 */
package com.dravevo.purchase.common;

public interface IOnClient {

    // объект создан
    void OnYovoPurchase(boolean success);

    // получить все товары
    void OnCreateProductInfo(int typeProduct, String idProduct, String title, String description, String originalPrice, String originalPriceMicros, long priceMicros, String priceCurrencyCode, String iconUrl, String freeTrialPeriod, String subscriptionPeriod, String introductoryPrice, String introductoryPricePeriod, String idProductJson);
    // товары загрузились
    void OnCreateProductInfoFinish();

    //ошибка покупки продукта.
    void OnBuyFailed(int typeProduct, String id);
    //удачная покупка продукта.
    void OnBuyDone(int typeProduct, String idProduct, int purchaseState, int quantity, int acknowledged, String purchaseToken, String orderId, String purchaseTime, int consumptionState, int purchaseType, String developerPayload, long expiryTimeMillis);

    //восстановление данных
    void OnRestore(int typeProduct, String idProduct, int purchaseState, int quantity, int acknowledged, long expiryTimeMillis);
    // восстановление данных закончено
    void OnRestoreFinish(boolean success);

}
