/*
 * Runs one Huawei purchase and then closes. onCreate reads the product type, id and price in
 * micros from the intent, and Buy asks HuBridge's IAP client for a purchase intent. On success
 * OnBuyShowDone goes out first, then OnPurchaseResult sends OnBuyStatusDone or OnBuyStatusError.
 * On failure OnBuyShowError goes out with the IAP status code. HuBridge must be initialised before
 * this starts.
 */
package com.dravevo.huextra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravevo.purchase.databinding.ActivityHuaweiBinding;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;

import org.json.JSONException;

// The Huawei purchase: buys one product (extras from HuBridge.StartActivity) through the IAP client,
// answers HuBridge's IPurchaseResponse, then finishes.
public class HuActivity extends Activity {

    /**
     * Inflated only to give the activity its content view.
     */
    private ActivityHuaweiBinding mc_binding = null;

    /**
     * -99 marks a type that was not passed, and it would still go to setPriceType unchanged.
     */
    private int m_productType = -99;
    private String m_productId = "";
    private long m_priceMicros = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mc_binding = ActivityHuaweiBinding.inflate(getLayoutInflater());
        setContentView(mc_binding.getRoot());

        Intent intent = getIntent();
        m_productType = intent.getIntExtra(HuBridge._EXTRA_PRODUCT_TYPE, -99);
        m_productId = intent.getStringExtra(HuBridge._EXTRA_PRODUCT_ID);
        // The price is never sent to the store and is only handed back in OnBuyStatusDone.
        m_priceMicros = intent.getLongExtra(HuBridge._EXTRA_PRICE_MICROS, 0);

        // With no bridge or no product id the activity closes without any callback, and a missing
        // product type is not checked.
        if (null == HuBridge.getInstance() || null == m_productId) {
            finish();
            return;
        }
        Buy();
    }

    private void Buy() {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(m_productId);
        req.setPriceType(m_productType);

        HuBridge.getInstance().GetBillingClient().createPurchaseIntent(req)
                .addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                    @Override
                    public void onSuccess(PurchaseIntentResult result) {
                        // Sent before the return code is checked, so the client gets it even when
                        // the purchase then reports an error.
                        HuBridge.getInstance().GetPurchaseResponse().OnBuyShowDone(m_productType, m_productId);
                        OnPurchaseResult(result);
                        // Both listeners finish the activity only after their callbacks have gone
                        // out.
                        finish();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Exceptions that are not IapApiException carry no store code, so they are
                        // reported as ORDER_STATE_FAILED.
                        int code = OrderStatusCode.ORDER_STATE_FAILED;
                        if (e instanceof IapApiException) {
                            code = ((IapApiException) e).getStatusCode();
                        }
                        HuBridge.getInstance().GetPurchaseResponse().OnBuyShowError(m_productId, code, e.getMessage());
                        finish();
                    }
                });
    }

    private void OnPurchaseResult(PurchaseIntentResult result) {
        IPurchaseResponse purchaseResponse = HuBridge.getInstance().GetPurchaseResponse();
        // Any return code other than success is passed on with the store's message, and the
        // payment data is not parsed.
        if (OrderStatusCode.ORDER_STATE_SUCCESS != result.getReturnCode()) {
            purchaseResponse.OnBuyStatusError(m_productId, m_productType, result.getReturnCode(), result.getErrMsg());
            return;
        }
        try {
            // Payment data that is not valid JSON is reported as ORDER_STATE_FAILED with the
            // parser's message.
            InAppPurchaseData data = new InAppPurchaseData(result.getPaymentData());
            // Order fields come from the parsed data, the signature comes from the result, and the
            // price comes from the intent.
            purchaseResponse.OnBuyStatusDone(m_productType, data.getOrderId(), data.getProductId(), data.getPurchaseTime(),
                    data.getPurchaseState(), data.getPurchaseToken(), result.getPaymentSignature(), m_priceMicros);
        } catch (JSONException e) {
            purchaseResponse.OnBuyStatusError(m_productId, m_productType, OrderStatusCode.ORDER_STATE_FAILED, e.getMessage());
        }
    }
}
