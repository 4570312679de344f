/*
 * Result of a SKU query: either a SkuDetail list or an error code and message.
 */
package com.u17173.gamehub.extend;

import com.u17173.gamehub.model.SkuDetail;

import java.util.List;

public interface SkuResponseCallback {
    void onSuccess(List<SkuDetail> skuList);

    void onError(int code, String message);
}
