/*
 * Negative integer error codes, from -1000 to -1009 and each distinct, that billing code hands to
 * callbacks' onError methods and to error-tracking events.
 */
package com.u17173.overseas.go.billing;

public interface BillingErrorCode {

    int NETWORK_UNAVAILABLE = -1000;  // 网络不可用

    int GOOGLE_PLAY_SERVICE_UNAVAILABLE = -1001;  // 服务不可用

    int SERVICE_NOT_CONNECT_ERROR = -1002;  // Billing服务未启动

    int NOT_IN_SKU_LIST_ERROR = -1003;  // 商品不在商品列表

    int CREATE_ORDER_ERROR = -1004;  // 创建SDK订单失败

    int ACKNOWLEDGE_PURCHASE_ERROR = -1005;  // 付款成功，通知GPB消耗失败

    int VERIFY_PURCHASE_ERROR = -1006;  // SDK对票据验证失败

    int PURCHASE_PENDING_ERROR = -1007;  // 交易待处理中，不允许交易

    int PURCHASE_ERROR = -1008;  // 支付失败

    int PRE_REGISTER_PURCHASE_EMPTY = -1009;  // 没有预注册订单
}
