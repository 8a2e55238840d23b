// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, HMS Core), written from the calls in
// com.dravevo.purchase (PurchaseClientHuawei, SkuDetailsInfo) and com.dravevo.huextra: the Huawei services do not exist here.
package com.huawei.hms.iap.entity;

import java.util.Locale;

// A product as the store describes it: made by IapClient.AddProduct (a test's registration), never by the code.
public class ProductInfo {
    private final int m_priceType;
    private final String m_productId;
    private final String m_productName;
    private final String m_productDesc;
    private final long m_microsPrice;
    private final String m_currency;
    private final String m_price;

    public ProductInfo(int priceType, String productId, String productName, String productDesc, long microsPrice, String currency) {
        m_priceType = priceType;
        m_productId = productId;
        m_productName = productName;
        m_productDesc = productDesc;
        m_microsPrice = microsPrice;
        m_currency = currency;
        m_price = String.format(Locale.US, "%.2f %s", microsPrice / 1000000.0, currency);
    }

    // 0 consumable, 1 non-consumable, 2 subscription
    public int getPriceType() {
        return m_priceType;
    }

    public String getProductId() {
        return m_productId;
    }

    public String getProductName() {
        return m_productName;
    }

    public String getProductDesc() {
        return m_productDesc;
    }

    public String getPrice() {
        return m_price;
    }

    public long getMicrosPrice() {
        return m_microsPrice;
    }

    // no discounts in the stand-in: the original price is the price
    public String getOriginalLocalPrice() {
        return m_price;
    }

    public long getOriginalMicroPrice() {
        return m_microsPrice;
    }

    public String getCurrency() {
        return m_currency;
    }

    // subscriptions only: null for in-app products, and the stand-in registers no trial / special period
    public String getSubFreeTrialPeriod() {
        return null;
    }

    public String getSubSpecialPeriod() {
        return null;
    }
}
