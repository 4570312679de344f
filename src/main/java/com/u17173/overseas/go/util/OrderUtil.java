package com.u17173.overseas.go.util;

import com.u17173.overseas.go.data.model.CreatedOrder;

/**
 * OrderUtil
 */
public class OrderUtil {

    /**
     * 生成 BillingOrderId
     *
     * 规则： tradeNo + "_" + serialNo;
     */
    public static String createBillingOrderId(CreatedOrder order) {
        // The inverse of getTradeNo, which depends on tradeNo containing no underscore.
        return order.orderInfo.tradeNo + "_" + order.orderInfo.serialNo;
    }

    /**
     * 提取 BillingOrderId 中的订单号
     * 规则： tradeNo + "_" + serialNo;
     */
    public static String getTradeNo(String billingOrderId) {
        // Splits at the first underscore; an id with no underscore returns the whole string.
        return billingOrderId.split("_")[0];
    }
}
