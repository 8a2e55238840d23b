// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, HMS Core), written from the calls in
// com.dravevo.purchase (PurchaseClientHuawei, SkuDetailsInfo) and com.dravevo.huextra: the Huawei services do not exist here.
//
// The stand-in store is ready (isEnvReady succeeds), knows only the products registered with AddProduct, and is UNPAID:
// createPurchaseIntent ends ORDER_STATE_CANCEL and nothing is owned. Only a test's own SetPaying(true) makes it end
// ORDER_STATE_SUCCESS with InAppPurchaseData carrying a purchase token issued here. consumeOwnedPurchase succeeds for an
// owned token issued here and fails (ORDER_PRODUCT_NOT_OWNED) otherwise; obtainOwnedPurchases lists what was sold and
// not consumed. Every Task completes on the main looper. AddProduct, SetPaying and Reset are the stand-in's own, for tests only.
package com.huawei.hms.iap;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IapClient {

    // one sold, not yet consumed purchase
    private static final class Owned {
        final int m_priceType;
        final String m_productId;
        final String m_purchaseToken;
        final String m_json;

        Owned(int priceType, String productId, String purchaseToken, String json) {
            m_priceType = priceType;
            m_productId = productId;
            m_purchaseToken = purchaseToken;
            m_json = json;
        }
    }

    // --- the store (one per device, shared by every client) ---
    private static final Object m_lock = new Object();
    private static final Map<String, ProductInfo> ml_products = new LinkedHashMap<String, ProductInfo>();
    private static final List<Owned> ml_owned = new ArrayList<Owned>();
    private static boolean m_isPaying = false;
    private static int m_count = 0;

    // Tests only: registers a product in the store (priceType 0 consumable, 1 non-consumable, 2 subscription).
    public static void AddProduct(int priceType, String productId, String productName, String productDesc,
                                  long microsPrice, String currency) {
        synchronized (m_lock) {
            ml_products.put(productId, new ProductInfo(priceType, productId, productName, productDesc, microsPrice, currency));
        }
    }

    // Tests only: true makes the following purchases pay; false (the default) makes them end ORDER_STATE_CANCEL.
    public static void SetPaying(boolean isPaying) {
        synchronized (m_lock) {
            m_isPaying = isPaying;
        }
    }

    // Tests only: an empty, unpaid store again (no products, nothing owned).
    public static void Reset() {
        synchronized (m_lock) {
            ml_products.clear();
            ml_owned.clear();
            m_isPaying = false;
        }
    }

    // --- the client ---
    IapClient(Activity activity) {
    }

    private static <T> Task<T> Fail(int code, String message) {
        return Task.Fail(new IapApiException(new Status(code, message)));
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.Succeed(new IsEnvReadyResult());
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> found = new ArrayList<ProductInfo>();
        synchronized (m_lock) {
            for (String productId : req.getProductIds()) {
                ProductInfo productInfo = ml_products.get(productId);
                if (productInfo != null && productInfo.getPriceType() == req.getPriceType() && !found.contains(productInfo))
                    found.add(productInfo);
            }
        }
        return Task.Succeed(new ProductInfoResult(found));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> found = new ArrayList<String>();
        synchronized (m_lock) {
            for (Owned owned : ml_owned) {
                if (owned.m_priceType == req.getPriceType()) found.add(owned.m_json);
            }
        }
        return Task.Succeed(new OwnedPurchasesResult(found));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        synchronized (m_lock) {
            for (Owned owned : ml_owned) {
                if (owned.m_purchaseToken.equals(req.getPurchaseToken())) {
                    ml_owned.remove(owned);
                    return Task.Succeed(new ConsumeOwnedPurchaseResult());
                }
            }
        }
        return Fail(OrderStatusCode.ORDER_PRODUCT_NOT_OWNED, "product not owned");
    }

    // The stand-in shows no pay screen: the PurchaseIntentResult already says how the payment ended.
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        synchronized (m_lock) {
            ProductInfo productInfo = ml_products.get(req.getProductId());
            if (productInfo == null || productInfo.getPriceType() != req.getPriceType())
                return Fail(OrderStatusCode.ORDER_STATE_PRODUCT_INVALID, "product invalid");

            for (Owned owned : ml_owned) {
                if (owned.m_productId.equals(productInfo.getProductId()))
                    return Fail(OrderStatusCode.ORDER_PRODUCT_OWNED, "product owned");
            }

            if (!m_isPaying)
                return Task.Succeed(new PurchaseIntentResult(OrderStatusCode.ORDER_STATE_CANCEL, "user cancel", null, null));

            m_count++;
            String token = "standin-huawei-token-" + m_count + "-" + System.nanoTime();
            String json = InAppPurchaseData.ToJson("STANDIN-ORDER-" + m_count, productInfo.getProductId(),
                    productInfo.getPriceType(), System.currentTimeMillis(), InAppPurchaseData.PurchaseState.PURCHASED, token);
            ml_owned.add(new Owned(productInfo.getPriceType(), productInfo.getProductId(), token, json));
            return Task.Succeed(new PurchaseIntentResult(OrderStatusCode.ORDER_STATE_SUCCESS, "success", json,
                    "standin-signature-" + m_count));
        }
    }
}
