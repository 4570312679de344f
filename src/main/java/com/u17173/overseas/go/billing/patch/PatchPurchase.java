package com.u17173.overseas.go.billing.patch;

/**
 * 程序启动时对之前失败的 Purchase 订单补单
 */
public interface PatchPurchase {
    /**
     * 补单处理
     */
    void patch();
}
