/*
 * Connects the purchase layer to Google Play Billing: it opens the billing connection, loads
 * product details, starts purchase flows, completes purchases and replays owned purchases. Product
 * details come from two asynchronous queries, one for in-app products and one for subscriptions,
 * plus one step that finishes at once. A shared countdown calls the base class's GetProductInfo
 * after all three report back. A Buy method records the product kind, id and original price in
 * fields. The shared update listener later reads those fields to decide whether a finished
 * purchase is consumed or acknowledged, and which failure code to report. Restore queries owned
 * purchases per kind and batches matching ones into one ChannelPurchase.
 */
package com.dravevo.purchase.client;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.EProductType;
import com.dravevo.purchase.common.EWwwCommand;
import com.dravevo.purchase.common.SkuDetailsInfo;
import com.dravevo.purchase.network.ChannelPurchase;

import java.util.List;

public class PurchaseClientGoogle extends PurchaseClient {

    /**
     * Built once in the constructor with the update listener attached, so every purchase result
     * from the library goes to m_purchaseUpdateListener.
     */
    private final BillingClient m_billingClient;
    /**
     * Original price, in micros, of the product whose flow was launched last; handlePurchase sends
     * it with the completed purchase, so it describes the latest Buy call, not the purchase being
     * handled.
     */
    private long m_originalPriceMicros = 0;
    public PurchaseClientGoogle() {
        m_isBillingConnected = false;
        // m_purchaseUpdateListener is an instance field initializer, so it is already assigned
        // when this constructor body runs and the builder never gets a null listener.
        // enablePendingPurchases is part of the builder chain here.
        m_billingClient = BillingClient.newBuilder(YovoPurchase.getInstance().m_activity)
                .enablePendingPurchases()
                .setListener(m_purchaseUpdateListener)
                .build();
    }

    @Override
    public void Init(int _indexClient) {
        // The base setup runs before the connection starts, so any base state is in place before a
        // setup callback can fire.
        super.Init(_indexClient);
        if (m_billingClient != null) {
            m_billingClient.startConnection(new BillingClientStateListener() {

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Only a successful setup marks the client connected and notifies true. Any
                    // other setup result leaves the flag as it was and sends no notification.
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        m_isBillingConnected = true;
                        YovoPurchase.getInstance().mi_onClient.OnYovoPurchase(m_isBillingConnected);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A lost service connection clears the flag and tells the client false.
                    // Nothing here reconnects; a new connection needs another Init.
                    m_isBillingConnected = false;
                    YovoPurchase.getInstance().mi_onClient.OnYovoPurchase(m_isBillingConnected);
                }

            });
        } else {
            // Without a billing client, the caller still gets a single false result, so it is not
            // left waiting for a callback.
            YovoPurchase.getInstance().mi_onClient.OnYovoPurchase(false);
        }

    }

    @Override
    public void ProductConsumeClear(String _purchaseToken) {
        // Consumes the given token so the same in-app product can be bought again.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(_purchaseToken)
                .build();

        // The consume result is ignored, so the caller gets no success or failure signal from this
        // method.
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            }
        };

        m_billingClient.consumeAsync(consumeParams, listener);
    }

    @Override
    public void CreateProductInfo() {
        // The countdown must equal the number of parts below that call OnCreateProductInfoFinish
        // exactly once. Each of the three does, whether its query succeeds or fails. It is set
        // before any query starts so that a fast callback cannot decrement it first.
        m_GetProductInfoFinish_Count = 3;
        CreateProductInfoConsumable();
        CreateProductInfoNonConsumable();
        CreateProductInfoSubscription();
    }

    @Override
    protected void CreateProductInfoConsumable() {
        // Non-consumable and consumable products share the INAPP type, so one query over
        // ml_skuINAPP loads both. The results are sorted into their lists below.
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(ml_skuINAPP).setType(BillingClient.SkuType.INAPP);
        m_billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // On an error code or an empty result nothing is added, but the countdown
                        // is still decremented below.
                        if (billingResult.getResponseCode() ==
                                BillingClient.BillingResponseCode.OK && skuDetailsList.size() > 0) {
                            EProductType productType;
                            for(SkuDetails skuDetails : skuDetailsList) {
                                productType = EProductType._NONE;

                                // A detail counts as non-consumable when a configured
                                // non-consumable string contains its id. For example, a configured
                                // "gold_pack" matches a returned id "gold_pack". That check runs
                                // first, so an id found in both lists lands only in the
                                // non-consumable list.
                                for (String nonConsumable : ml_skuNonConsumable) {
                                    if (nonConsumable.contains(skuDetails.getSku())) {
                                        productType = EProductType._NON_CONSUMABLE;
                                        ml_skuNonConsumableSkuDetails.add(new SkuDetailsInfo(skuDetails));
                                        break;
                                    }
                                }

                                // The consumable list is searched only when the non-consumable
                                // check did not match. Ids in neither list are dropped.
                                if (productType == EProductType._NONE) {
                                    for (String consumable : ml_skuConsumable) {
                                        if (consumable.contains(skuDetails.getSku())) {
                                            ml_skuConsumableSkuDetails.add(new SkuDetailsInfo(skuDetails));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Called outside the success check so that a failed query still counts
                        // toward the three completions.
                        OnCreateProductInfoFinish();
                    }
                });
}

    @Override
    protected void CreateProductInfoNonConsumable() {
        // Non-consumable details are already collected by the INAPP query in
        // CreateProductInfoConsumable, so this step only counts itself as finished.
        OnCreateProductInfoFinish();
    }

    @Override
    protected void CreateProductInfoSubscription() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // Subscriptions need their own query with the SUBS type. Every returned detail is kept
        // without checking it against a configured list.
        params.setSkusList(ml_skuSubscription).setType(BillingClient.SkuType.SUBS);
        m_billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() ==
                                BillingClient.BillingResponseCode.OK && skuDetailsList.size() > 0) {

                            for(SkuDetails skuDetails : skuDetailsList) {
                                ml_skuSubscriptionSkuDetails.add(new SkuDetailsInfo(skuDetails));
                            }
                        }
                        OnCreateProductInfoFinish();
                    }
                });
    }

    /**
     * Decrements the shared countdown. With 3 at the start, the third call takes it to 0, and only
     * then is the base GetProductInfo run. A fourth call would take it to -1 and run
     * GetProductInfo again.
     */
    private void OnCreateProductInfoFinish() {
        m_GetProductInfoFinish_Count--;

        if (m_GetProductInfoFinish_Count < 1) {
            super.GetProductInfo();
        }
}

    @Override
    public void Restore() {
        // Only delegates to the base class; the three RestorePurchases methods below are the
        // overrides that do the Google queries.
        super.Restore();
    }

    @Override
    protected void RestorePurchasesConsumable() {
        // Queries owned INAPP purchases and keeps those whose first product id contains a
        // configured consumable string. This is the reverse of the containment check used when
        // loading details.
        m_billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult responseCode, List<Purchase> purchases) {
                        ChannelPurchase channelPurchase = null;
                        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : purchases) {
                                if (purchase != null) {
                                    for (String consumable : ml_skuConsumable) {
                                        // Only the first product id of each purchase is checked.
                                        // The inner loop stops at the first matching configured
                                        // string, so a purchase is added at most once.
                                        if (purchase.getSkus().get(0).contains(consumable)) {
                                            if (channelPurchase == null) {
                                                // Created lazily, so one request carries all
                                                // matches. When nothing matches, no request object
                                                // exists at all.
                                                channelPurchase = new ChannelPurchase(EWwwCommand._RERSTORE_PURCHASES, EProductType.GetIndex(EProductType._CONSUMABLE));
                                            }
                                            channelPurchase.AddProduct(purchase.getSkus().get(0), purchase.getPurchaseToken());
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Exactly one completion path runs per query: a batched restore when
                        // something matched, otherwise OnRestorePurchasesDone. This also holds
                        // when the query itself failed.
                        if (channelPurchase != null) {
                            channelPurchase.RestorePurchase();
                        } else {
                            ChannelPurchase.OnRestorePurchasesDone();
                        }
                }
            });
    }

    @Override
    protected void RestorePurchasesNonConsumable() {
        // Uses the same INAPP query as the consumable restore; the split between the two is made
        // only by which configured list a purchase's first product id matches.
        m_billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult responseCode, List<Purchase> purchases) {
                        ChannelPurchase channelPurchase = null;

                        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : purchases) {
                                if (purchase != null) {
                                    for (String nonConsumable : ml_skuNonConsumable) {
                                        if (purchase.getSkus().get(0).contains(nonConsumable)) {
                                            if (channelPurchase == null) {
                                                channelPurchase = new ChannelPurchase(EWwwCommand._RERSTORE_PURCHASES, EProductType.GetIndex(EProductType._NON_CONSUMABLE));
                                            }
                                            channelPurchase.AddProduct(purchase.getSkus().get(0), purchase.getPurchaseToken());
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        if (channelPurchase != null) {
                            channelPurchase.RestorePurchase();
                        } else {
                            ChannelPurchase.OnRestorePurchasesDone();
                        }
                    }
                });
    }

    @Override
    protected void RestorePurchasesSubscription() {
        // Subscriptions are queried with the SUBS type and filtered against ml_skuSubscription
        // with the same first-product-id containment rule.
        m_billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult responseCode, List<Purchase> purchases) {
                        ChannelPurchase channelPurchase = null;
                        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : purchases) {
                                if (purchase != null) {
                                    for (String subscription : ml_skuSubscription) {
                                        if (purchase.getSkus().get(0).contains(subscription)) {
                                            if (channelPurchase == null) {
                                                channelPurchase = new ChannelPurchase(EWwwCommand._RERSTORE_PURCHASES, EProductType.GetIndex(EProductType._SUBSCRIPTION));
                                            }
                                            channelPurchase.AddProduct(purchase.getSkus().get(0), purchase.getPurchaseToken());
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        if (channelPurchase != null) {
                            channelPurchase.RestorePurchase();
                        } else {
                            ChannelPurchase.OnRestorePurchasesDone();
                        }
                    }
                });
    }

    @Override
    public void BuyConsumable(final String sku) {
        // The lookup and launchBillingFlow run on the activity's UI thread, so the fields set here
        // are written on that thread.
        YovoPurchase.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // skuDetails is reset to null after each mismatch, so after the loop it is either
                // the matching entry or null. An empty list also gives null.
                SkuDetails skuDetails = null;
                for (SkuDetailsInfo item : ml_skuConsumableSkuDetails) {
                    skuDetails = item.GetSkuDetails();

                    // The loaded id must contain the requested sku. If several entries match, the
                    // first one in list order wins.
                    if (skuDetails.getSku().contains(sku)) {
                        break;
                    } else {
                        skuDetails = null;
                    }
                }

                if (skuDetails != null) {
                    // These three fields must be set before the flow launches, because the update
                    // listener and handlePurchase read them to route the result. A second Buy
                    // before the first finishes overwrites them.
                    me_productType = EProductType._CONSUMABLE;
                    m_idProductBuyNow = sku;
                    m_originalPriceMicros = skuDetails.getOriginalPriceAmountMicros();

                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    // An OK result here only means the purchase screen was shown; the actual
                    // outcome arrives later in m_purchaseUpdateListener.
                    BillingResult responseCode = m_billingClient.launchBillingFlow(YovoPurchase.getInstance().m_activity, flowParams);

                    if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Reports that the flow was shown for this sku. A launch error reports
                        // nothing here, and no OnBuyFailed is sent from this path either.
                        new ChannelPurchase(EWwwCommand._SHOW_PURCHASE, EProductType.GetIndex(EProductType._CONSUMABLE)).ShowPurchase(sku);
                    }
                } else {
                    // Code 0 marks the consumable kind, matching the codes used in the update
                    // listener. This branch is taken when product info was not loaded or has no
                    // matching id.
                    YovoPurchase.getInstance().mi_onClient.OnBuyFailed(0, sku);
                }
            }
        });
    }

    @Override
    public void BuyNonConsumable(final String sku) {
        YovoPurchase.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SkuDetails skuDetails = null;
                for (SkuDetailsInfo item : ml_skuNonConsumableSkuDetails) {
                    skuDetails = item.GetSkuDetails();

                    if (skuDetails.getSku().contains(sku)) {
                        break;
                    } else {
                        skuDetails = null;
                    }
                }

                if (skuDetails != null) {
                    // Code 1 on lookup failure and the _NON_CONSUMABLE kind here keep this
                    // purchase on the acknowledge path in handlePurchase.
                    me_productType = EProductType._NON_CONSUMABLE;
                    m_idProductBuyNow = sku;
                    m_originalPriceMicros = skuDetails.getOriginalPriceAmountMicros();

                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    BillingResult responseCode = m_billingClient.launchBillingFlow(YovoPurchase.getInstance().m_activity, flowParams);

                    if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        new ChannelPurchase(EWwwCommand._SHOW_PURCHASE, EProductType.GetIndex(EProductType._NON_CONSUMABLE)).ShowPurchase(sku);
                    }
                } else {
                    YovoPurchase.getInstance().mi_onClient.OnBuyFailed(1, sku);
                }
            }
        });
    }

    @Override
    public void BuySubscription(final String sku) {
        YovoPurchase.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SkuDetails skuDetails = null;
                for (SkuDetailsInfo item : ml_skuSubscriptionSkuDetails) {
                    skuDetails = item.GetSkuDetails();

                    if (skuDetails.getSku().contains(sku)) {
                        break;
                    } else {
                        skuDetails = null;
                    }
                }

                if (skuDetails != null) {
                    // Subscriptions use code 2 and the _SUBSCRIPTION kind. handlePurchase sends
                    // every kind other than consumable or non-consumable to its
                    // acknowledge-as-subscription branch.
                    me_productType = EProductType._SUBSCRIPTION;
                    m_idProductBuyNow = sku;
                    m_originalPriceMicros = skuDetails.getOriginalPriceAmountMicros();

                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    BillingResult responseCode = m_billingClient.launchBillingFlow(YovoPurchase.getInstance().m_activity, flowParams);

                    if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        new ChannelPurchase(EWwwCommand._SHOW_PURCHASE, EProductType.GetIndex(EProductType._SUBSCRIPTION)).ShowPurchase(sku);
                    }
                } else {
                    YovoPurchase.getInstance().mi_onClient.OnBuyFailed(2, sku);
                }
            }
        });
    }

    /**
     * Receives every purchase update from the billing client, including ones not started by a Buy
     * call here. The updates are routed only by the last recorded me_productType and
     * m_idProductBuyNow.
     */
    public PurchasesUpdatedListener m_purchaseUpdateListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // The purchases list is required as well, so an OK result with a null list drops
            // through to the final else and is reported as a failed buy.
            if (billingResult.getResponseCode() ==
                    BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // An already-owned item gets the same per-kind failure code as any other error.
                // With the kind still _NONE, nothing is reported.
                switch(me_productType) {
                    case _CONSUMABLE:
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(0, m_idProductBuyNow);
                        break;
                    case _NON_CONSUMABLE:
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(1, m_idProductBuyNow);
                        break;
                    case _SUBSCRIPTION:
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(2, m_idProductBuyNow);
                        break;
                    default:
                        break;
                }
            } else {
                // Covers cancellation and every other error code: 0, 1 or 2 for consumable,
                // non-consumable or subscription, with the id of the last started purchase.
                switch(me_productType) {
                    case _CONSUMABLE:
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(0, m_idProductBuyNow);
                        break;
                    case _NON_CONSUMABLE:
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(1, m_idProductBuyNow);
                        break;
                    case _SUBSCRIPTION:
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(2, m_idProductBuyNow);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Completes one purchase according to the kind recorded by the last Buy call, not by the
     * purchase's own product id, and reports success only after the library confirms.
     */
    private void handlePurchase(Purchase _purchase) {

        // Consumables are consumed without first checking the purchase state; success sends the
        // purchase and the stored original price on to the server channel.
        if (me_productType == EProductType._CONSUMABLE) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(_purchase.getPurchaseToken())
                    .build();

            ConsumeResponseListener consumeListener =  new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        new ChannelPurchase(EWwwCommand._BUY_PURCHASED, EProductType.GetIndex(EProductType._CONSUMABLE)).BuyPurchaseGoogle(_purchase, m_originalPriceMicros);
                    } else {
                        // Failures report the purchase's first product id, which may differ from
                        // m_idProductBuyNow when several purchases arrive together.
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(0, _purchase.getSkus().get(0));
                    }
                }
            };

            m_billingClient.consumeAsync(consumeParams, consumeListener);

        } else if (me_productType == EProductType._NON_CONSUMABLE) {
            // Non-consumables are acknowledged rather than consumed, so they stay owned and can be
            // found again by RestorePurchasesNonConsumable.
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        new ChannelPurchase(EWwwCommand._BUY_PURCHASED, EProductType.GetIndex(EProductType._NON_CONSUMABLE)).BuyPurchaseGoogle(_purchase, m_originalPriceMicros);
                    } else {
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(1, _purchase.getSkus().get(0));
                    }
                }
            };

            // Only purchased, unacknowledged items are acknowledged. A pending or already
            // acknowledged purchase produces no callback, so neither success nor failure is
            // reported for it.
            if (_purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!_purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(_purchase.getPurchaseToken())
                            .build();
                    m_billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                }
            }
        } else {
            // This branch handles subscriptions and any other kind, such as _NONE, and reports
            // them with the subscription index and failure code 2.
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        new ChannelPurchase(EWwwCommand._BUY_PURCHASED, EProductType.GetIndex(EProductType._SUBSCRIPTION)).BuyPurchaseGoogle(_purchase, m_originalPriceMicros);
                    } else {
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(2, _purchase.getSkus().get(0));
                    }
                }
            };

            if (_purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!_purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(_purchase.getPurchaseToken())
                            .build();
                    m_billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                }
            }
        }
    }
}
