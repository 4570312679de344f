/*
 * Declares asynchronous price lookup for product ids, reported through SkuResultCallback.
 */
package com.u17173.overseas.go.billing.sku;

import java.util.List;

public interface SkuPrice {

    /**
     * 查询商品信息列表
     */
    void querySkuPrice(List<String> productIds, SkuResultCallback callback);
}
