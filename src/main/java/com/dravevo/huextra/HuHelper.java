package com.dravevo.huextra;

import com.huawei.hms.iap.entity.ProductInfoReq;

import java.util.List;

public class HuHelper {

    // request for the store's description of the products ids (priceType: 0 consumable, 1 non-consumable, 2 subscription)
    public static ProductInfoReq CreateProductInfoReq(int priceType, List<String> ids) {
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(priceType);
        req.setProductIds(ids);
        return req;
    }
}
