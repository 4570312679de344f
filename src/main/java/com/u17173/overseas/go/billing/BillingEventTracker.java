/*
 * Static helpers that turn billing outcomes into analytics events on EventTracker. Each helper
 * first takes the current activity from ActivityHolder and silently drops the event when none is
 * held. Callers pick the event name, and the helpers build the parameter maps by mapping a
 * BillingResult or a Purchase into string fields.
 */
package com.u17173.overseas.go.billing;

import android.app.Activity;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.u17173.overseas.go.ActivityHolder;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.model.Order;
import com.u17173.overseas.go.util.OrderUtil;
import com.u17173.overseas.go.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class BillingEventTracker {

    /**
     * Reports a Billing Library result as errorCode, which is the numeric response code as text,
     * and errorMessage, which is its debug message.
     */
    public static void onBillingError(String event, BillingResult billingResult) {
        Activity activity = ActivityHolder.getInstance().get();
        // Every helper returns early without an activity, so events fired before an activity is
        // registered, or after it is gone, are lost.
        if (activity == null) {
            return;
        }
        Map<String, String> parameters = new HashMap<>(2);
        parameters.put("errorCode", "" + billingResult.getResponseCode());
        parameters.put("errorMessage", billingResult.getDebugMessage());
        EventTracker.getInstance().onEvent(activity, event, parameters);
    }

    public static void onEvent(String event) {
        Activity activity = ActivityHolder.getInstance().get();
        if (activity == null) {
            return;
        }
        EventTracker.getInstance().onEvent(activity, event);
    }

    public static void onEvent(String event, Map<String, String> parameters) {
        Activity activity = ActivityHolder.getInstance().get();
        if (activity == null) {
            return;
        }
        EventTracker.getInstance().onEvent(activity, event, parameters);
    }

    public static void onPayOrder(Order order, String payCurrency) {
        Activity activity = ActivityHolder.getInstance().get();
        if (activity == null) {
            return;
        }
        EventTracker.getInstance().onPayOrder(activity, order, payCurrency);
    }

    public static void onPaySuccess() {
        Activity activity = ActivityHolder.getInstance().get();
        if (activity == null) {
            return;
        }
        EventTracker.getInstance().onPaySuccess(activity);
    }

    /**
     * Reports a problem with a single purchase. errorCode and errorMessage are added only when
     * non-empty, so passing null for both, as verifyPurchase does, yields just the four purchase
     * fields.
     */
    public static void onPurchaseException(String event, Purchase purchase, String errorCode, String errorMessage) {
        Activity activity = ActivityHolder.getInstance().get();
        if (activity == null) {
            return;
        }
        String uid = "";
        String orderId = "";
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        // Without account identifiers, uid and orderId stay empty strings rather than being
        // omitted, so the map always has those keys.
        if (accountIdentifiers != null) {
            uid = StringUtil.isEmpty(accountIdentifiers.getObfuscatedAccountId()) ? "" : accountIdentifiers.getObfuscatedAccountId();
            // orderId is the profile id passed through OrderUtil.getTradeNo, while the Google
            // order id goes separately under gpbOrderId.
            orderId = StringUtil.isEmpty(accountIdentifiers.getObfuscatedProfileId()) ? "" : OrderUtil.getTradeNo(accountIdentifiers.getObfuscatedProfileId());
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("uid", uid);
        parameters.put("orderId", orderId);
        parameters.put("gpbOrderId", purchase.getOrderId());
        // purchaseState is the numeric Purchase.PurchaseState value written as text.
        parameters.put("purchaseState", purchase.getPurchaseState() + "");
        if (StringUtil.isNotEmpty(errorCode)) {
            parameters.put("errorCode", errorCode);
        }
        if (StringUtil.isNotEmpty(errorMessage)) {
            parameters.put("errorMessage", errorMessage);
        }
        EventTracker.getInstance().onEvent(activity, event, parameters);
    }

    public static void onServiceUnavailable(int errorCode) {
        Activity activity = ActivityHolder.getInstance().get();
        if (activity == null) {
            return;
        }
        Map<String, String> parameters = new HashMap<>(1);
        parameters.put("errorCode", "" + errorCode);
        EventTracker.getInstance().onEvent(activity, "支付_购买时GPB服务不可用", parameters);
    }
}
