/*
 * Holds one store product's listing data in a single shape, whether it came from Google Play
 * Billing SkuDetails or Huawei IAP ProductInfo. Each constructor copies the source's values into
 * strings and longs once, and the getters only read those copies. Only one of the two source
 * references is set per instance, so GetSkuDetails returns null for a Huawei product and
 * GetProductInfo returns null for a Google one.
 */
package com.dravevo.purchase.common;

import com.android.billingclient.api.SkuDetails;
import com.huawei.hms.iap.entity.ProductInfo;

public class SkuDetailsInfo {

    /**
     * Fields start empty or zero, but both constructors assign every one of them, so these
     * defaults never survive construction.
     */
    private String m_idProduct = "";
    private String m_title = "";
    private String m_description = "";
    private String m_originalPrice = "";
    private long m_originalPriceMicros = 0;
    private String m_price = "";
    private long m_priceMicros = 0;
    private String m_priceCurrencyCode = "";
    private String m_iconUrl = "";
    private String m_freeTrialPeriod = "";
    private String m_subscriptionPeriod = "";
    private String m_introductoryPrice = "";
    private String m_introductoryPricePeriod = "";
    private String m_originalJson = "";

    private SkuDetails m_SkuDetailsInfoGoogle = null;
    private ProductInfo m_SkuDetailsInfoHuawei = null;

    // constructor
    public SkuDetailsInfo(SkuDetails skuDetails) {
        m_SkuDetailsInfoGoogle = skuDetails;

        m_idProduct = m_SkuDetailsInfoGoogle.getSku();
        m_title = m_SkuDetailsInfoGoogle.getTitle();
        m_description = m_SkuDetailsInfoGoogle.getDescription();
        m_originalPrice = m_SkuDetailsInfoGoogle.getOriginalPrice();
        m_originalPriceMicros = m_SkuDetailsInfoGoogle.getOriginalPriceAmountMicros();
        m_price = m_SkuDetailsInfoGoogle.getPrice();
        m_priceMicros = m_SkuDetailsInfoGoogle.getPriceAmountMicros();
        m_priceCurrencyCode = m_SkuDetailsInfoGoogle.getPriceCurrencyCode();
        m_iconUrl = m_SkuDetailsInfoGoogle.getIconUrl();
        m_freeTrialPeriod = m_SkuDetailsInfoGoogle.getFreeTrialPeriod();
        m_subscriptionPeriod = m_SkuDetailsInfoGoogle.getSubscriptionPeriod();
        m_introductoryPrice = m_SkuDetailsInfoGoogle.getIntroductoryPrice();
        m_introductoryPricePeriod = m_SkuDetailsInfoGoogle.getIntroductoryPricePeriod();
        m_originalJson = m_SkuDetailsInfoGoogle.getOriginalJson();
    }

    /**
     * The Huawei source supplies no icon URL, introductory price or original JSON here, so those
     * stay empty strings. Null trial or special period values are turned into empty strings so
     * that callers need no null check for them.
     */
    public SkuDetailsInfo(ProductInfo productInfo) {
        m_SkuDetailsInfoHuawei = productInfo;

        m_idProduct = m_SkuDetailsInfoHuawei.getProductId();
        m_title = m_SkuDetailsInfoHuawei.getProductName();
        m_description = m_SkuDetailsInfoHuawei.getProductDesc();
        m_originalPrice = m_SkuDetailsInfoHuawei.getOriginalLocalPrice();
        m_originalPriceMicros = m_SkuDetailsInfoHuawei.getOriginalMicroPrice();
        m_price = m_SkuDetailsInfoHuawei.getPrice();
        m_priceMicros = m_SkuDetailsInfoHuawei.getMicrosPrice();
        m_priceCurrencyCode = m_SkuDetailsInfoHuawei.getCurrency();
        m_iconUrl = "";
        m_freeTrialPeriod = (m_SkuDetailsInfoHuawei.getSubFreeTrialPeriod() == null) ? "" : m_SkuDetailsInfoHuawei.getSubFreeTrialPeriod();
        m_subscriptionPeriod = (m_SkuDetailsInfoHuawei.getSubSpecialPeriod() == null) ? "" : m_SkuDetailsInfoHuawei.getSubSpecialPeriod();
        m_introductoryPrice = "";
        m_introductoryPricePeriod = "";
        m_originalJson = "";
    }

    public SkuDetails GetSkuDetails() {
        return m_SkuDetailsInfoGoogle;
    }
    public ProductInfo GetProductInfo() {
        return m_SkuDetailsInfoHuawei;
    }
    public String GetIdProduct() {
        return m_idProduct;
    }
    public String GetTitle() {
        return m_title;
    }
    public String GetDescription() {
        return m_description;
    }
    public String GetOriginalPrice() {
        return m_originalPrice;
    }
    public String GetPrice() {
        return m_price;
    }
    /**
     * Returns a Long auto-boxed from the primitive field, so the result is never null.
     */
    public Long GetPriceMicros() {
        return m_priceMicros;
    }
    public String GetPriceCurrencyCode() {
        return m_priceCurrencyCode;
    }
    public String GetIconUrl() {
        return m_iconUrl;
    }
    public String GetFreeTrialPeriod() {
        return m_freeTrialPeriod;
    }
    public String GetSubscriptionPeriod() {
        return m_subscriptionPeriod;
    }
    public String GetIntroductoryPrice() {
        return m_introductoryPrice;
    }
    public String GetIntroductoryPricePeriod() {
        return m_introductoryPricePeriod;
    }
    public String GetOriginalJson() {
        return m_originalJson;
    }

}
