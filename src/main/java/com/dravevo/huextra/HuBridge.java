package com.dravevo.huextra;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.IsEnvReadyResult;

// The link to Huawei IAP: its client, and the purchase activity (HuActivity) that answers mi_purchaseResponse.
public class HuBridge {
    private static HuBridge mc_this = null;

    public static final String _EXTRA_PRODUCT_TYPE  = "ProductType";
    public static final String _EXTRA_PRODUCT_ID    = "ProductId";
    public static final String _EXTRA_PRICE_MICROS  = "PriceMicros";

    private final Activity m_activity;
    private final IapClient mc_iapClient;
    private final IPurchaseResponse mi_purchaseResponse;

    private HuBridge(Activity activity, IPurchaseResponse purchaseResponse) {
        m_activity = activity;
        mi_purchaseResponse = purchaseResponse;
        mc_iapClient = Iap.getIapClient(activity);
    }

    // creates the IAP client and asks whether the store can be used: the answer goes to onSuccess / onFailure
    public static void Init(Activity activity, IPurchaseResponse purchaseResponse,
                            OnSuccessListener<IsEnvReadyResult> onSuccess, OnFailureListener onFailure) {
        mc_this = new HuBridge(activity, purchaseResponse);
        mc_this.mc_iapClient.isEnvReady()
                .addOnSuccessListener(onSuccess)
                .addOnFailureListener(onFailure);
    }

    public static HuBridge getInstance() {
        return mc_this;
    }

    public IapClient GetBillingClient() {
        return mc_iapClient;
    }

    public IPurchaseResponse GetPurchaseResponse() {
        return mi_purchaseResponse;
    }

    // opens the purchase activity for one product (productType: 0 consumable, 1 non-consumable, 2 subscription)
    public void StartActivity(int productType, String productId, long priceMicros) {
        Intent intent = new Intent(m_activity, HuActivity.class);
        intent.putExtra(_EXTRA_PRODUCT_TYPE, productType);
        intent.putExtra(_EXTRA_PRODUCT_ID, productId);
        intent.putExtra(_EXTRA_PRICE_MICROS, priceMicros);
        m_activity.startActivity(intent);
    }
}
