// Stand-in for Google Play Billing Library 4 (com.android.billingclient:billing), written from the calls in
// com.dravevo.purchase (PurchaseClientGoogle, SkuDetailsInfo, ChannelPurchase, Parse): no Play Store service exists here.
//
// The stand-in store connects (setup finished OK), knows only the products registered with AddProduct, and is UNPAID:
// every purchase flow ends USER_CANCELED and nothing is owned. Only a test's own SetPaying(true) makes the flow end OK
// with a Purchase carrying a token issued here. consumeAsync / acknowledgePurchase succeed for an owned token issued
// here and answer ITEM_NOT_OWNED otherwise; queryPurchasesAsync lists what was sold and not consumed.
// Calls made before the connection is set up answer SERVICE_DISCONNECTED. Every listener is called on the main looper. AddProduct, SetPaying and Reset are the stand-in's own, for tests only.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    // --- the store (one per device, shared by every client) ---
    private static final Object m_lock = new Object();
    private static final Map<String, SkuDetails> ml_products = new LinkedHashMap<String, SkuDetails>();
    private static final List<Purchase> ml_owned = new ArrayList<Purchase>();
    private static boolean m_isPaying = false;
    private static int m_count = 0;

    // Tests only: registers a product in the store (skuType SkuType.INAPP or SkuType.SUBS).
    public static void AddProduct(String skuType, String sku, String title, String description,
                                  long priceAmountMicros, String priceCurrencyCode) {
        synchronized (m_lock) {
            ml_products.put(sku, new SkuDetails(skuType, sku, title, description, priceAmountMicros, priceCurrencyCode));
        }
    }

    // Tests only: true makes the following purchase flows pay; false (the default) makes them end USER_CANCELED.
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
    private final PurchasesUpdatedListener mi_purchasesUpdated;
    private volatile boolean m_isConnected = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        mi_purchasesUpdated = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener mi_listener = null;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mi_listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mi_listener);
        }
    }

    private static void OnMainLooper(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void startConnection(final BillingClientStateListener listener) {
        OnMainLooper(new Runnable() {
            @Override
            public void run() {
                m_isConnected = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = new ArrayList<SkuDetails>();
        final int code = m_isConnected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        if (code == BillingResponseCode.OK) {
            synchronized (m_lock) {
                for (String sku : params.GetSkusList()) {
                    SkuDetails skuDetails = ml_products.get(sku);
                    if (skuDetails != null && skuDetails.GetType().equals(params.GetSkuType()) && !found.contains(skuDetails))
                        found.add(skuDetails);
                }
            }
        }
        OnMainLooper(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(code), found);
            }
        });
    }

    // Returns at once whether the flow started; the flow's end comes to the PurchasesUpdatedListener.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails skuDetails = params.GetSkuDetails();
        int launchCode = BillingResponseCode.OK;
        int endCode;
        List<Purchase> sold = null;

        synchronized (m_lock) {
            if (!m_isConnected) {
                launchCode = BillingResponseCode.SERVICE_DISCONNECTED;
                endCode = launchCode;
            } else if (skuDetails == null || !ml_products.containsKey(skuDetails.getSku())) {
                launchCode = BillingResponseCode.ITEM_UNAVAILABLE;
                endCode = launchCode;
            } else if (FindOwnedSku(skuDetails.getSku()) != null) {
                endCode = BillingResponseCode.ITEM_ALREADY_OWNED;
            } else if (!m_isPaying) {
                endCode = BillingResponseCode.USER_CANCELED;
            } else {
                m_count++;
                Purchase purchase = new Purchase(skuDetails.GetType(), "GPA.STANDIN-" + m_count, skuDetails.getSku(),
                        System.currentTimeMillis(), "standin-google-token-" + m_count + "-" + System.nanoTime());
                ml_owned.add(purchase);
                sold = new ArrayList<Purchase>();
                sold.add(purchase);
                endCode = BillingResponseCode.OK;
            }
        }

        final int code = endCode;
        final List<Purchase> purchases = sold;
        OnMainLooper(new Runnable() {
            @Override
            public void run() {
                if (mi_purchasesUpdated != null)
                    mi_purchasesUpdated.onPurchasesUpdated(new BillingResult(code), purchases);
            }
        });
        return new BillingResult(launchCode);
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.GetPurchaseToken();
        int code = m_isConnected ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED;
        synchronized (m_lock) {
            Purchase purchase = m_isConnected ? FindOwnedToken(token) : null;
            if (purchase != null) {
                ml_owned.remove(purchase);
                code = BillingResponseCode.OK;
            }
        }
        final int result = code;
        OnMainLooper(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(new BillingResult(result), token);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        int code = m_isConnected ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED;
        synchronized (m_lock) {
            Purchase purchase = m_isConnected ? FindOwnedToken(params.GetPurchaseToken()) : null;
            if (purchase != null) {
                purchase.SetAcknowledged();
                code = BillingResponseCode.OK;
            }
        }
        final int result = code;
        OnMainLooper(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(new BillingResult(result));
            }
        });
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final List<Purchase> found = new ArrayList<Purchase>();
        final int code = m_isConnected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        if (code == BillingResponseCode.OK) {
            synchronized (m_lock) {
                for (Purchase purchase : ml_owned) {
                    if (purchase.GetType().equals(skuType)) found.add(purchase);
                }
            }
        }
        OnMainLooper(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(new BillingResult(code), found);
            }
        });
    }

    // under m_lock
    private static Purchase FindOwnedSku(String sku) {
        for (Purchase purchase : ml_owned) {
            if (purchase.getSkus().get(0).equals(sku)) return purchase;
        }
        return null;
    }

    // under m_lock
    private static Purchase FindOwnedToken(String token) {
        if (token == null) return null;
        for (Purchase purchase : ml_owned) {
            if (purchase.getPurchaseToken().equals(token)) return purchase;
        }
        return null;
    }
}
