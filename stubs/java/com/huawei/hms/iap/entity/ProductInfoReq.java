// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, HMS Core), written from the calls in
// com.dravevo.purchase (PurchaseClientHuawei, SkuDetailsInfo) and com.dravevo.huextra: the Huawei services do not exist here.
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

// Which products (ids of one priceType: 0 consumable, 1 non-consumable, 2 subscription) IapClient.obtainProductInfo describes.
public class ProductInfoReq {
    private int m_priceType = 0;
    private final List<String> ml_productIds = new ArrayList<String>();

    public ProductInfoReq() {
    }

    public void setPriceType(int priceType) {
        m_priceType = priceType;
    }

    public int getPriceType() {
        return m_priceType;
    }

    public void setProductIds(List<String> productIds) {
        ml_productIds.clear();
        if (productIds != null) ml_productIds.addAll(productIds);
    }

    public List<String> getProductIds() {
        return ml_productIds;
    }
}
