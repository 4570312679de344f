/*
 * Receives the stages of handling one purchase: onStartHandle first, then a verify result, and
 * after successful verification a consume result.
 */
package com.u17173.overseas.go.billing;

import com.android.billingclient.api.Purchase;

public interface PurchaseHandleListener {

    void onConsumeError(Purchase purchase, int errorCode, String errorMessage);

    void onConsumeSuccess(Purchase purchase);

    void onStartHandle(Purchase purchase);

    void onVerifyError(Purchase purchase, int errorCode, String errorMessage);

    void onVerifySuccess(Purchase purchase);
}
