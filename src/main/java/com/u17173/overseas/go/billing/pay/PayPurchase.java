/*
 * Contract for one Play purchase: pay starts buying an Order and reports through
 * PayResultCallback, and onPurchasesUpdated takes the billing library's outcome.
 */
package com.u17173.overseas.go.billing.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.u17173.overseas.go.PayResultCallback;
import com.u17173.overseas.go.model.Order;

import java.util.List;

public interface PayPurchase {
    void pay(Activity activity, Order order, PayResultCallback callback);
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
