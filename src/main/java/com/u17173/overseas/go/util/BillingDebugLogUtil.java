/*
 * Writes Google Play Billing results and purchases to the SDK logger, always under the
 * "173Billing" tag and only while the logger reports debug mode. Each method logs the caller's tag
 * line first and then the object's fields, so that label heads the lines that follow it.
 */
package com.u17173.overseas.go.util;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.u17173.overseas.go.log.OG173Logger;

/**
 * 支付调试日志工具
 */
public class BillingDebugLogUtil {

    /**
     * 输出支付结果{@link BillingResult}
     */
    public static void printBillingResult(BillingResult billingResult, String tag) {
        // billingResult is only read inside this check, so nothing is read from it and nothing is
        // logged when debug is off.
        if (OG173Logger.getInstance().isDebug()) {
            OG173Logger.getInstance().d("173Billing", tag);
            OG173Logger.getInstance().d("173Billing", "ErrorCode=" + billingResult.getResponseCode());
            OG173Logger.getInstance().d("173Billing", "ErrorMessage=" + billingResult.getDebugMessage());
        }
    }

    /**
     * 输出{@link Purchase}
     */
    public static void printPurchase(Purchase purchase, String tag) {
        if (OG173Logger.getInstance().isDebug()) {
            OG173Logger.getInstance().d("173Billing", tag);
            OG173Logger.getInstance().d("173Billing", "OrderId=" + purchase.getOrderId());
            OG173Logger.getInstance().d("173Billing", "PurchaseState=" + purchase.getPurchaseState());
            OG173Logger.getInstance().d("173Billing", "OriginalJson=" + purchase.getOriginalJson());
            OG173Logger.getInstance().d("173Billing", "Signature=" + purchase.getSignature());
        }
    }
}
