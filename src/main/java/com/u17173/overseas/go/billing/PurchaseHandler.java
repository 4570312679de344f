/*
 * Verifies Google Play purchases against the backend and then consumes them, one purchase at a
 * time. handler starts at index 0. internalHandle wraps the caller's listener so that when a
 * purchase reaches a final outcome (verify error, consume error or consume success), the next
 * index is handled. handlePurchase chains verifyPurchase and consumePurchase through Callback, and
 * each step retries up to twice more before reporting an error.
 */
package com.u17173.overseas.go.billing;

import android.util.Base64;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.http.exception.HttpConnectionException;
import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.data.exception.DataServiceExceptionHandler;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.overseas.go.log.OG173Logger;
import com.u17173.overseas.go.util.BillingDebugLogUtil;
import com.u17173.overseas.go.util.StringUtil;

import java.util.List;

/**
 * 票据处理类
 */
public class PurchaseHandler {

    /**
     * Internal result of one verify or consume step; at most one of its methods is called per
     * completed step.
     */
    public interface Callback {

        void onError(int errorCode, String errorMessage);

        void onSuccess();
    }

    public BillingClient mBillingClient;

    public PurchaseHandler(BillingClient billingClient) {
        mBillingClient = billingClient;
    }

    // 消耗票据，确认到账(消耗失败重新消耗，最多重试两次)
    private void consumePurchase(final Purchase purchase, final int consumeCount, final Callback callback) {
        BillingDebugLogUtil.printPurchase(purchase, "开始消费票据：");

        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        mBillingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                // Only an OK response counts as consumed; any other code takes the retry path.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    OG173Logger.getInstance().d(GooglePlayBilling.TAG, "票据消费成功");
                } else {
                    // consumeCount starts at 0, so attempts run with counts 0, 1 and 2. After the
                    // third failure, 2 + 1 exceeds 2, and the last BillingResult's code and debug
                    // message go to onError.
                    if (consumeCount + 1 <= 2) {
                        consumePurchase(purchase, consumeCount + 1, callback);
                    } else {
                        if (callback != null) {
                            callback.onError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                        }
                        BillingDebugLogUtil.printBillingResult(billingResult, "票据消费失败：");
                    }
                }
            }
        });
    }

    /**
     * Advancing stops silently after the last index; no listener call marks the end of the whole
     * list.
     */
    private void handleNextPurchaseIfNeed(final List<Purchase> purchaseList, final int currentIndex, PurchaseHandleListener listener) {
        int nextIndex = currentIndex + 1;
        if (nextIndex < purchaseList.size()) {
            internalHandle(purchaseList, nextIndex, listener);
        }
    }

    private void handlePurchase(final Purchase purchase, final PurchaseHandleListener listener) {
        listener.onStartHandle(purchase);
        // A pending purchase is neither verified nor consumed. It is reported as a verify error
        // with PURCHASE_PENDING_ERROR and an empty message, which also lets the list move on.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            listener.onVerifyError(purchase, BillingErrorCode.PURCHASE_PENDING_ERROR, "");
            OG173Logger.getInstance().d(GooglePlayBilling.TAG, "交易待处理中");
        } else {
            verifyPurchase(purchase, 0, new Callback() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    listener.onVerifyError(purchase, errorCode, errorMessage);
                }

                @Override
                public void onSuccess() {
                    listener.onVerifySuccess(purchase);
                    // Consumption starts only after backend verification succeeds, so a purchase
                    // that fails verification stays unconsumed.
                    consumePurchase(purchase, 0, new Callback() {
                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            listener.onConsumeError(purchase, errorCode, errorMessage);
                        }

                        @Override
                        public void onSuccess() {
                            listener.onConsumeSuccess(purchase);
                        }
                    });
                }
            });
        }
    }

    /**
     * Purchases are handled strictly in sequence. The next one starts only from inside the
     * callback that ends the current one, so calls for different purchases never interleave.
     */
    private void internalHandle(final List<Purchase> purchaseList, final int currentIndex, PurchaseHandleListener listener) {
        Purchase purchase = purchaseList.get(currentIndex);
        handlePurchase(purchase, new PurchaseHandleListener() {
            @Override
            public void onConsumeError(Purchase purchase, int errorCode, String errorMessage) {
                listener.onConsumeError(purchase, errorCode, errorMessage);
                handleNextPurchaseIfNeed(purchaseList, currentIndex, listener);
            }

            @Override
            public void onConsumeSuccess(Purchase purchase) {
                listener.onConsumeSuccess(purchase);
                handleNextPurchaseIfNeed(purchaseList, currentIndex, listener);
            }

            @Override
            public void onStartHandle(Purchase purchase) {
                listener.onStartHandle(purchase);
            }

            @Override
            public void onVerifyError(Purchase purchase, int errorCode, String errorMessage) {
                listener.onVerifyError(purchase, errorCode, errorMessage);
                handleNextPurchaseIfNeed(purchaseList, currentIndex, listener);
            }

            // onVerifySuccess does not advance, because consumption of the same purchase is still
            // to come.
            @Override
            public void onVerifySuccess(Purchase purchase) {
                listener.onVerifySuccess(purchase);
            }
        });
    }

    // 验证票据(网络异常时最多重试两次)
    private void verifyPurchase(final Purchase purchase, final int verifyCount, final Callback callback) {
        BillingDebugLogUtil.printPurchase(purchase, "开始验证票据：");

        // orderId stays empty when the purchase has no account identifiers or no profile id. An
        // event is tracked, but verification is still sent with the empty id.
        String orderId = "";
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if (accountIdentifiers == null) {
            BillingEventTracker.onPurchaseException("支付_GPB票据关联订单号为空", purchase, null, null);
        } else {
            orderId = accountIdentifiers.getObfuscatedProfileId();
            if (StringUtil.isEmpty(orderId)) {
                BillingEventTracker.onPurchaseException("支付_GPB票据关联订单号为空", purchase, null, null);
            } else {
                // Only the part before the first underscore is sent; for example, a profile id of
                // "A1_B2" gives "A1", and without an underscore the whole id is used.
                orderId = orderId.split("_")[0];
            }
        }
        // The raw purchase JSON is Base64-encoded with NO_WRAP so the payload has no line breaks.
        String json = Base64.encodeToString(purchase.getOriginalJson().getBytes(), Base64.NO_WRAP);
        DataManager.getInstance().getBillingService().verifyPurchase(orderId, json, purchase.getSignature(), new ResponseCallback<Result>() {
            @Override
            public void onFail(Throwable e) {
                // Only HttpConnectionException triggers a retry, up to three requests in all
                // (counts 0, 1 and 2). Any other failure, or a third connection failure, is
                // reported at once as VERIFY_PURCHASE_ERROR with the message from
                // DataServiceExceptionHandler.
                if (e instanceof HttpConnectionException && verifyCount + 1 <= 2) {
                    // 验证票据因网络原因失败，则重试
                    verifyPurchase(purchase, verifyCount + 1, callback);
                } else {
                    String errorMessage = DataServiceExceptionHandler.handle(e);
                    if (callback != null) {
                        callback.onError(BillingErrorCode.VERIFY_PURCHASE_ERROR, errorMessage);
                    }
                    OG173Logger.getInstance().d(GooglePlayBilling.TAG, "票据验证失败");
                }
            }

            @Override
            public void onSuccess(Response<Result> response) {
                if (callback != null) {
                    callback.onSuccess();
                }
                OG173Logger.getInstance().d(GooglePlayBilling.TAG, "票据验证成功");
            }
        });
    }

    /**
     * 处理票据列表，逐个验证并消耗
     */
    public void handler(List<Purchase> purchaseList, PurchaseHandleListener listener) {
        internalHandle(purchaseList, 0, listener);
    }
}
