// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, HMS Core), written from the calls in
// com.dravevo.purchase (PurchaseClientHuawei, SkuDetailsInfo) and com.dravevo.huextra: the Huawei services do not exist here.
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

// The success of IapClient.obtainProductInfo.
public class ProductInfoResult {
    private final List<ProductInfo> ml_productInfo;

    public ProductInfoResult(List<ProductInfo> productInfoList) {
        ml_productInfo = new ArrayList<ProductInfo>(productInfoList);
    }

    public List<ProductInfo> getProductInfoList() {
        return ml_productInfo;
    }
}
