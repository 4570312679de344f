/*
 * Receives either the mapped Sku list, possibly empty, or an error code with its message.
 */
package com.u17173.overseas.go.billing.sku;

import com.u17173.overseas.go.data.model.Sku;

import java.util.List;

/**
 * 商品结果回调
 */
public interface SkuResultCallback {
    void onSuccess(List<Sku> skus);

    void onError(int code, String error);
}
