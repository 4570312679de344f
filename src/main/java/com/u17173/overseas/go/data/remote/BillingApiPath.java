package com.u17173.overseas.go.data.remote;

/**
 * 计费接口
 */
public interface BillingApiPath {

    /**
     * 创建 Google Play Billing 订单
     */
    String POST_GOOGLE_PLAY_BILLING_CREATE_ORDER = "/v1/googlepay/purchase";

    /**
     * 校验 Google Play Billing 预注册购买
     */
    String POST_GOOGLE_PLAY_BILLING_VERIFY_PRE_REGISTER_PURCHASE = "/v1/googlepay/reserve";

    /**
     * 二次校验 Google Play Billing 发货
     */
    String POST_GOOGLE_PLAY_BILLING_VERIFY_PURCHASE = "/v1/googlepay/verify";

}
