/*
 * Connects the shared purchase layer to the Huawei in-app purchase service. Init creates the
 * HuBridge once, hands it the purchase listener and reports through OnYovoPurchase whether billing
 * is ready. CreateProductInfo fills the per-type SkuDetailsInfo lists through a countdown that
 * ends in one GetProductInfo call, and the Buy methods need those lists filled before they can
 * start a purchase. Purchase results come back through mi_purchaseResponse and go on to
 * ChannelPurchase or to OnBuyFailed. Restore asks the service for owned purchases of each type and
 * reports completion through ChannelPurchase.
 */
package com.dravevo.purchase.client;

import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.dravevo.huextra.HuBridge;
import com.dravevo.huextra.HuHelper;
import com.dravevo.huextra.IPurchaseResponse;
import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.EProductType;
import com.dravevo.purchase.common.EWwwCommand;
import com.dravevo.purchase.common.SkuDetailsInfo;
import com.dravevo.purchase.network.ChannelPurchase;

import java.util.Iterator;

import org.json.JSONException;

public class PurchaseClientHuawei extends PurchaseClient {
    public static String _TAG = "HUA_IN_";
    public static PurchaseClientHuawei mc_this;

    public PurchaseClientHuawei() {
        // Each new instance replaces the static reference, so mc_this points at the most recently
        // constructed client.
        mc_this = this;
        this.m_isBillingConnected = false;
    }

    /**
     * Given to HuBridge.Init; the bridge calls these methods when a purchase screen or a purchase
     * status finishes or fails.
     */
    public IPurchaseResponse mi_purchaseResponse = new IPurchaseResponse() {

        @Override
        public void OnBuyShowError(String productId, int code, String errorMessage) {
            // The product id is dropped here, so the client only receives the code and the
            // message.
            YovoPurchase.getInstance().mi_onClient.OnBuyFailed(code, errorMessage);
        }

        @Override
        public void OnBuyShowDone(int productType, String showData) {
            // Sends the data from the purchase screen onward as a _SHOW_PURCHASE request for this
            // product type.
            new ChannelPurchase(EWwwCommand._SHOW_PURCHASE, productType)
                    .ShowPurchase(showData);
        }

        @Override
        public void OnBuyStatusError(String productId, int productType, int code, String errorMessage) {
            YovoPurchase.getInstance().mi_onClient.OnBuyFailed(code,errorMessage);
        }

        @Override
        public void OnBuyStatusDone(int productType, String orderId, String productId, Long purchaseTime,
                                    int purchaseState, String developerPayload, String purchaseToken,long puchaseStorage) {
            // Only consumable and non-consumable types have a case; any other type, such as a
            // subscription, reports nothing.
            switch (EProductType.GetName(productType)) {
                case    _CONSUMABLE:
                    // The consume request runs asynchronously, so the purchase is reported without
                    // waiting for the consume to finish. The arguments are positional:
                    // developerPayload lands in BuyProductDone's purchaseToken slot and
                    // purchaseToken in its hua_signature slot.
                    PurchaseClientHuawei.this.ProductConsumeClear(developerPayload);
                    PurchaseClientHuawei.this.BuyProductDone(productType, orderId, productId, purchaseTime, purchaseState, developerPayload, purchaseToken,puchaseStorage);
                    break;
                case _NON_CONSUMABLE:
                    PurchaseClientHuawei.this.BuyProductDone(productType, orderId, productId, purchaseTime, purchaseState, developerPayload, purchaseToken,puchaseStorage);
                    break;
            }
        }
    };

    @Override
    public void Init(int _storeType) {
        super.Init(_storeType);

        // The bridge is built only on the first Init; any later Init reports false straight away,
        // without checking billing again.
        if (null == HuBridge.getInstance()) {
            HuBridge.Init(YovoPurchase.getInstance().m_activity, this.mi_purchaseResponse,
                    new OnSuccessListener<IsEnvReadyResult>() {
                        @Override
                        public void onSuccess(IsEnvReadyResult isEnvReadyResult) {
                            // The flag is set before the callback, so a client that reads it
                            // during OnYovoPurchase sees the same value it was passed.
                            PurchaseClientHuawei.this.m_isBillingConnected = true;
                            YovoPurchase.getInstance().mi_onClient.OnYovoPurchase(PurchaseClientHuawei.this.m_isBillingConnected);
                        }
                    },
                    new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e)
                        {
                            PurchaseClientHuawei.this.m_isBillingConnected = false;
                            YovoPurchase.getInstance().mi_onClient.OnYovoPurchase(PurchaseClientHuawei.this.m_isBillingConnected);
                        }
                    }
                    );
        } else {
            YovoPurchase.getInstance().mi_onClient.OnYovoPurchase(false);
        }
    }

    @Override
    public void ProductConsumeClear(String token) {
        ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
        consumeOwnedPurchaseReq.setPurchaseToken(token);
        consumeOwnedPurchaseReq.setDeveloperChallenge("testConsume");
        // Depends on the bridge that Init creates; HuBridge.getInstance() can be null before then,
        // as the check in Init shows.
        Task<ConsumeOwnedPurchaseResult> task = HuBridge.getInstance().GetBillingClient().consumeOwnedPurchase(consumeOwnedPurchaseReq);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult consumeOwnedPurchaseResult) {
                // Consume success
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failed consume is only logged; the client is not told and nothing retries it.
                if (e instanceof IapApiException) {
                    Log.e(_TAG,"ProductConsumeClear: fail... IapApiException returnCode: " + ((IapApiException) e).getStatusCode());
                } else {
                    Log.e(_TAG,"ProductConsumeClear: fail...  ::: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void CreateProductInfo() {
        // One count per product type. All three Create methods decrement it exactly once, on
        // success or failure. The count must be set before the calls, because the subscription
        // step decrements synchronously. Example: subscription 3→2, consumable succeeds 2→1,
        // non-consumable fails 1→0, and then GetProductInfo runs.
        this.m_GetProductInfoFinish_Count = 3;
        CreateProductInfoConsumable();
        CreateProductInfoNonConsumable();
        CreateProductInfoSubscription();
    }

    @Override
    protected void CreateProductInfoConsumable() {
        // Type code 0 together with the consumable SKU list builds the request.
        Task<ProductInfoResult> task = HuBridge.getInstance().GetBillingClient().obtainProductInfo(HuHelper.CreateProductInfoReq(0, ml_skuConsumable));
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                // A null result or a null list adds nothing, but it still counts toward the
                // finish.
                if (null != result && null != result.getProductInfoList()) {
                    for (ProductInfo pd : result.getProductInfoList()) {
                        // Entries are appended; nothing here clears the list first.
                        PurchaseClientHuawei.this.ml_skuConsumableSkuDetails.add(new SkuDetailsInfo(pd));
                    }
                }
                PurchaseClientHuawei.this.OnCreateProductInfoFinish();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failure also counts down, so one failed query cannot stop GetProductInfo from
                // running.
                PurchaseClientHuawei.this.OnCreateProductInfoFinish();
            }
        });
    }

    @Override
    protected void CreateProductInfoNonConsumable() {
        Task<ProductInfoResult> task = HuBridge.getInstance().GetBillingClient().obtainProductInfo(HuHelper.CreateProductInfoReq(1, ml_skuNonConsumable));
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                if (null != result && null != result.getProductInfoList()) {
                    for (ProductInfo pd : result.getProductInfoList()) {
                        PurchaseClientHuawei.this.ml_skuNonConsumableSkuDetails.add(new SkuDetailsInfo(pd));
                    }
                }
                PurchaseClientHuawei.this.OnCreateProductInfoFinish();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                PurchaseClientHuawei.this.OnCreateProductInfoFinish();
            }
        });
    }

    @Override
    protected void CreateProductInfoSubscription() {
        // Subscriptions are not queried; this only uses up the subscription's share of the
        // countdown, and this class adds nothing to ml_skuSubscriptionSkuDetails.
        this.OnCreateProductInfoFinish();
    }

    private void OnCreateProductInfoFinish() {
        this.m_GetProductInfoFinish_Count--;
        // Fires when the count reaches zero; because the test is below 1, any later call also
        // fires again.
        if (this.m_GetProductInfoFinish_Count < 1) {
            super.GetProductInfo();
        }
    }

    @Override
    public void Restore() {
        super.Restore();
    }

    @Override
    protected void RestorePurchasesConsumable() {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // The price type comes from the enum index, so the query returns consumable purchases
        // only.
        ownedPurchasesReq.setPriceType(EProductType.GetIndex(EProductType._CONSUMABLE));
        // This goes through the Iap client for the activity rather than through HuBridge, so it
        // does not need the bridge from Init.
        Task<OwnedPurchasesResult> task = Iap.getIapClient(YovoPurchase.getInstance().m_activity).obtainOwnedPurchases(ownedPurchasesReq);
        // A one-element array lets the anonymous listener assign the request, since captured
        // locals must be effectively final.
        ChannelPurchase[] _channelPurchase = new ChannelPurchase[1];
        _channelPurchase[0] = null;
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order information.
                if (null != result && null != result.getInAppPurchaseDataList()) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            // Only entries in the PURCHASED state are restored; all other states
                            // are skipped.
                            if (InAppPurchaseData.PurchaseState.PURCHASED == inAppPurchaseDataBean.getPurchaseState()) {
                                // check the purchase state
                                if (null == _channelPurchase[0]) {
                                    // Created lazily on the first purchased item, so all items are
                                    // sent in one request.
                                    _channelPurchase[0] = new ChannelPurchase(EWwwCommand._RERSTORE_PURCHASES, EProductType.GetIndex(EProductType._CONSUMABLE));
                                }
                                _channelPurchase[0].AddProduct(inAppPurchaseDataBean.getProductId(), inAppPurchaseDataBean.getPurchaseToken());
                            }

                        } catch (JSONException e) {
                            // An entry that fails to parse is logged and skipped, and the loop
                            // continues with the next one.
                            Log.e(_TAG, "obtainOwnedPurchaseRecord, <<success>>");
                        }
                    }
                }
                // With no purchased items, completion is reported directly, so the restore does
                // not hang waiting for a request.
                if (null != _channelPurchase[0]) {
                    _channelPurchase[0].RestorePurchase();
                } else {
                    ChannelPurchase.OnRestorePurchasesDone();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    apiException.getStatus();
                    apiException.getStatusCode();
                }
                // Every failure ends in OnRestorePurchasesDone, so a failed query still finishes
                // the restore step.
                ChannelPurchase.OnRestorePurchasesDone();
            }
        });
    }

    @Override
    protected void RestorePurchasesNonConsumable() {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // Works the same as the consumable restore, with the non-consumable price type in the
        // query and in the request.
        ownedPurchasesReq.setPriceType(EProductType.GetIndex(EProductType._NON_CONSUMABLE));
        Task<OwnedPurchasesResult> task = Iap.getIapClient(YovoPurchase.getInstance().m_activity).obtainOwnedPurchases(ownedPurchasesReq);
        ChannelPurchase[] _channelPurchase = new ChannelPurchase[1];
        _channelPurchase[0] = null;
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order information.
                if (null != result && null != result.getInAppPurchaseDataList()) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            if (InAppPurchaseData.PurchaseState.PURCHASED == inAppPurchaseDataBean.getPurchaseState()) {
                                // check the purchase state
                                if (null == _channelPurchase[0]) {
                                    _channelPurchase[0] = new ChannelPurchase(EWwwCommand._RERSTORE_PURCHASES, EProductType.GetIndex(EProductType._NON_CONSUMABLE));
                                }
                                _channelPurchase[0].AddProduct(inAppPurchaseDataBean.getProductId(), inAppPurchaseDataBean.getPurchaseToken());
                            }

                        } catch (JSONException e) {
                            Log.e(_TAG, "obtainOwnedPurchaseRecord, <<success>>");
                        }
                    }
                }
                if (null != _channelPurchase[0]) {
                    _channelPurchase[0].RestorePurchase();
                } else {
                    ChannelPurchase.OnRestorePurchasesDone();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    apiException.getStatus();
                    apiException.getStatusCode();
                }
                ChannelPurchase.OnRestorePurchasesDone();
            }
        });
    }

    @Override
    protected void RestorePurchasesSubscription() {
        // Subscriptions are not queried; the step is only reported as done.
        ChannelPurchase.OnRestorePurchasesDone();
    }

    @Override
    public void BuyConsumable(String productId) {
        ProductInfo pd = null;
        for (SkuDetailsInfo item : this.ml_skuConsumableSkuDetails) {
            ProductInfo candidate = item.GetProductInfo();
            // A substring match takes the first cached product whose id contains the argument.
            // Example: "gem" matches "gem_100" if it comes before "gem".
            if (candidate.getProductId().contains(productId)) {
                pd = candidate;
                break;
            }
        }
        if (null == pd) {
            // When no product matches, the client gets code 0, and the product id is passed in the
            // message slot.
            YovoPurchase.getInstance().mi_onClient.OnBuyFailed(0, productId);
        } else {
            // The id the caller passed is used, not the matched product's full id, together with
            // the matched product's original micro price.
            HuBridge.getInstance().StartActivity(
                EProductType.GetIndex(EProductType._CONSUMABLE),
                        productId,
                        pd.getOriginalMicroPrice());
        }
    }

    @Override
    public void BuyNonConsumable(String productId) {
        ProductInfo pd = null;
        for (SkuDetailsInfo item : this.ml_skuNonConsumableSkuDetails) {
            ProductInfo candidate = item.GetProductInfo();
            if (candidate.getProductId().contains(productId)) {
                pd = candidate;
                break;
            }
        }
        if (null == pd) {
            // Same lookup over the non-consumable list; a miss reports code 1.
            YovoPurchase.getInstance().mi_onClient.OnBuyFailed(1, productId);
        } else {
            HuBridge.getInstance().StartActivity(
                EProductType.GetIndex(EProductType._NON_CONSUMABLE),
                        productId,
                        pd.getOriginalMicroPrice());
        }
    }

    @Override
    public void BuySubscription(String productId) {
        ProductInfo pd = null;
        // This list is never filled in this class, so the lookup succeeds only if something else
        // has added entries to it.
        for (SkuDetailsInfo item : this.ml_skuSubscriptionSkuDetails) {
            ProductInfo candidate = item.GetProductInfo();
            if (candidate.getProductId().contains(productId)) {
                pd = candidate;
                break;
            }
        }
        if (null == pd) {
            // A miss reports code 2.
            YovoPurchase.getInstance().mi_onClient.OnBuyFailed(2, productId);
        } else {
            HuBridge.getInstance().StartActivity(
                EProductType.GetIndex(EProductType._SUBSCRIPTION),
                        productId,
                        pd.getOriginalMicroPrice());
        }
    }

    private void BuyProductDone(
            int payType,

            final String orderId,
            final String productId,
            final Long orderTime,

            final int orderState,
            final String purchaseToken,
            final String hua_signature,
            final long returnType
    ) {
        // Sends the completed purchase as a _BUY_PURCHASED request; the parameters go through in
        // the order they are received.
        new ChannelPurchase(EWwwCommand._BUY_PURCHASED, payType)
                .BuyPurchaseHuawei(orderId, productId, orderTime, orderState, purchaseToken, hua_signature, returnType);
    }

}
