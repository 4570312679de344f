package com.u17173.overseas.go.data;

import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.data.model.CreatedOrder;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.overseas.go.model.Order;

/**
 * Pay Service.
 */
public interface BillingService {

    /**
     * 创建订单.
     *
     * @param gameId   游戏 Id
     * @param device   设备 Id
     * @param order    支付信息
     * @param amount   支付金额（单位：元）
     * @param callback 回调
     */
    void createOrder(String gameId, String device, Order order, double amount, ResponseCallback<Result<CreatedOrder>> callback);

    /**
     * Checks receipt and finishes pre-purchase.
     *
     * @param orderId       Order id.
     * @param productId     Product id.
     * @param purchaseToken Purchase token, Google trade in Id.
     * @param receiptData   Receipt data.
     * @param callback      Callback.
     */
    void verifyPreRegisterPurchase(String orderId, String productId, String purchaseToken, String receiptData, ResponseCallback<Result> callback);

    /**
     * 验证内购订单.
     *
     * @param orderId       订单 Id
     * @param productId     商品 Id
     * @param purchaseToken 交易 Id
     * @param callback      回调
     */
    void verifyPurchase(String orderId, String productId, String purchaseToken, ResponseCallback<Result> callback);

}
