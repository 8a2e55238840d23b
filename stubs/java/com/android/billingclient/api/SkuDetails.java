// Stand-in for Google Play Billing Library 4 (com.android.billingclient:billing), written from the calls in
// com.dravevo.purchase (PurchaseClientGoogle, SkuDetailsInfo, ChannelPurchase, Parse): no Play Store service exists here.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

// A product as the store describes it: made by BillingClient.AddProduct (a test's registration), never by the code.
public final class SkuDetails {
    private final String m_sku;
    private final String m_type;
    private final String m_title;
    private final String m_description;
    private final String m_price;
    private final long m_priceAmountMicros;
    private final String m_priceCurrencyCode;
    private final String m_originalJson;

    SkuDetails(String skuType, String sku, String title, String description, long priceAmountMicros, String priceCurrencyCode) {
        m_sku = sku;
        m_type = skuType;
        m_title = title;
        m_description = description;
        m_priceAmountMicros = priceAmountMicros;
        m_priceCurrencyCode = priceCurrencyCode;
        m_price = String.format(Locale.US, "%.2f %s", priceAmountMicros / 1000000.0, priceCurrencyCode);

        JSONObject json = new JSONObject();
        try {
            json.put("productId", sku);
            json.put("type", skuType);
            json.put("title", title);
            json.put("description", description);
            json.put("price", m_price);
            json.put("price_amount_micros", priceAmountMicros);
            json.put("price_currency_code", priceCurrencyCode);
        } catch (JSONException e) {
            // the values are plain strings and numbers
        }
        m_originalJson = json.toString();
    }

    String GetType() {
        return m_type;
    }

    public String getSku() {
        return m_sku;
    }

    public String getTitle() {
        return m_title;
    }

    public String getDescription() {
        return m_description;
    }

    // no discounts in the stand-in: the original price is the price
    public String getOriginalPrice() {
        return m_price;
    }

    public long getOriginalPriceAmountMicros() {
        return m_priceAmountMicros;
    }

    public String getPrice() {
        return m_price;
    }

    public long getPriceAmountMicros() {
        return m_priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return m_priceCurrencyCode;
    }

    public String getIconUrl() {
        return "";
    }

    public String getFreeTrialPeriod() {
        return "";
    }

    public String getSubscriptionPeriod() {
        return "";
    }

    public String getIntroductoryPrice() {
        return "";
    }

    public String getIntroductoryPricePeriod() {
        return "";
    }

    public String getOriginalJson() {
        return m_originalJson;
    }
}
