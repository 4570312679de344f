/*
 * Drives one Google Play in-app purchase and recovers purchases left over from earlier attempts.
 * pay() stores the caller's callback and looks up the SKU. createOrder() then registers an order
 * with the game's billing service, and launchBilling() opens the Play purchase sheet. The outcome
 * arrives separately in onPurchasesUpdated(), which hands successful purchases to the shared
 * PurchaseHandler and maps its stage callbacks to dialogs, toasts, tracker events and the stored
 * PayResultCallback. mPayResultCallback and mTempCreateOrder carry state across these asynchronous
 * steps, so unless pay() ran first, the null checks skip the callback and the order fields.
 * handleLastPurchase() and consumePendingPurchase() clean up older purchases.
 */
package com.u17173.overseas.go.billing.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.http.exception.ResponseException;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.PayResultCallback;
import com.u17173.overseas.go.billing.BillingErrorCode;
import com.u17173.overseas.go.billing.BillingEventTracker;
import com.u17173.overseas.go.billing.BillingView;
import com.u17173.overseas.go.billing.PurchaseHandleListener;
import com.u17173.overseas.go.billing.PurchaseHandler;
import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.data.exception.DataServiceExceptionHandler;
import com.u17173.overseas.go.data.model.CreatedOrder;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.overseas.go.log.OG173Logger;
import com.u17173.overseas.go.model.Order;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.util.BillingToastHandler;
import com.u17173.overseas.go.util.BillingUtil;
import com.u17173.overseas.go.util.DeviceIdUtil;
import com.u17173.overseas.go.util.MathUtil;
import com.u17173.overseas.go.util.OrderUtil;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.passport.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayPurchaseHandler implements PayPurchase {
    public BillingClient mBillingClient;
    /**
     * The dialog is shown at the start of pay() and of purchase handling, and the outcome branches
     * below dismiss it.
     */
    public BillingView mView;
    public PurchaseHandler mPurchaseHandler;

    // 支付回调
    public PayResultCallback mPayResultCallback;
    // 标记当前订单信息，用于订单出错时将订单信息传给错误监听接口
    public CreatedOrder mTempCreateOrder;

    public PayPurchaseHandler(BillingClient billingClient, BillingView view, PurchaseHandler purchaseHandler) {
        mBillingClient = billingClient;
        mView = view;
        mPurchaseHandler = purchaseHandler;
    }

    /**
     * Asks for the purchase history first, and only when that returns OK with a non-null list does
     * it read the cached purchases. It then starts an asynchronous consume for each cached
     * purchase in the PENDING state. Consume outcomes are only logged; nothing reaches the user,
     * the tracker or PayResultCallback. onPurchasesUpdated calls this for raw response code 7,
     * together with handleLastPurchase().
     */
    public void consumePendingPurchase() {
        // 消费掉 pending 状态的订单
        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    // The history records themselves are never read. The history response only
                    // gates this synchronous cache query, which runs inside its callback.
                    Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> purchases = purchasesResult.getPurchasesList();
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            int state = purchase.getPurchaseState();
                            // Purchases in any other state are skipped by this loop.
                            if (state == Purchase.PurchaseState.PENDING) {
                                // 消费掉未处理的订单
                                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                                mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                    @Override
                                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            OG173Logger.getInstance().d("173Billing", "消费成功");
                                        } else {
                                            OG173Logger.getInstance().d("173Billing", "消费失败：" + billingResult.getResponseCode());
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 处理之前遗留的订单
     */
    public void handleLastPurchase() {
        // A null result skips recovery entirely. Otherwise only purchases kept by
        // BillingUtil.getNormalPurchaseList reach the PurchaseHandler, and a null or empty
        // filtered list does nothing.
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult != null) {
            List<Purchase> purchases = BillingUtil.getNormalPurchaseList(purchasesResult.getPurchasesList());
            if (purchases != null && !purchases.isEmpty()) {
                mPurchaseHandler.handler(purchases, new PurchaseHandleListener() {
                    @Override
                    public void onStartHandle(Purchase purchase) {
                        // Each leftover purchase raises this dialog when its handling starts. A
                        // verify error, a consume success and a consume error all dismiss it; a
                        // verify success leaves it up until consumption ends.
                        mView.showMessageDialog("og173_billing_last_purchase_handling");
                        BillingEventTracker.onPurchaseException("支付_GPB购买时启动补单", purchase, null, null);
                    }

                    @Override
                    public void onVerifySuccess(Purchase purchase) {
                        BillingEventTracker.onPurchaseException("支付_GPB购买时补单票据验证成功", purchase, null, null);
                    }

                    @Override
                    public void onVerifyError(Purchase purchase, int responseCode, String debugMessage) {
                        mView.dismissMessageDialog();
                        BillingEventTracker.onPurchaseException("支付_GPB购买时补单票据验证失败", purchase, responseCode + "", debugMessage);
                    }

                    @Override
                    public void onConsumeSuccess(Purchase purchase) {
                        mView.dismissMessageDialog();
                        // Only a successful consume tells the user a leftover purchase was
                        // completed. Failures here go to the tracker alone and never to
                        // mPayResultCallback.
                        OG173Toast.getInstance().showSuccessByResName("og173_billing_last_purchase_handle_completed");
                        BillingEventTracker.onPurchaseException("支付_GPB购买时补充票据消费成功", purchase, null, null);
                    }

                    @Override
                    public void onConsumeError(Purchase purchase, int responseCode, String debugMessage) {
                        mView.dismissMessageDialog();
                        BillingEventTracker.onPurchaseException("支付_GPB购买时补单票据消费失败", purchase, responseCode + "", debugMessage);
                    }
                });
            }
        }
    }

    /**
     * 完成该次购买流程，包括验证和消费
     * @param purchases 需要结束处理的订单
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // There are three outcomes. OK with a non-empty list starts verification and consumption,
        // and USER_CANCELED reports a cancel. Every other case, including OK with a null or empty
        // list, takes the failure branch.
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) { // 付款成功，开始订单确认、上传和消费流程
            // This dialog stays up through verification and is dismissed on a verify error or on
            // either consume outcome.
            mView.showMessageDialog("og173_billing_purchase_handling");
            BillingEventTracker.onPaySuccess();

            // The handler's stage callbacks decide what the caller hears: onSuccess only after
            // consumption succeeds, and onError after a verify or consume failure.
            mPurchaseHandler.handler(purchases, new PurchaseHandleListener() {
                @Override
                public void onStartHandle(Purchase purchase) {
                    BillingEventTracker.onEvent("支付_完成GPB付款");
                }

                @Override
                public void onVerifySuccess(Purchase purchase) {
                    BillingEventTracker.onEvent("支付_完成GPB支付票据上传");
                }

                @Override
                public void onVerifyError(Purchase purchase, int responseCode, String debugMessage) {
                    mView.dismissMessageDialog();
                    BillingEventTracker.onPurchaseException("支付_GPB票据上传失败", purchase, responseCode + "", debugMessage);
                    // For -1007 only a dialog is shown and the caller gets no onError, unlike
                    // every other verify error code.
                    if (responseCode == -1007) { // pending 状态的订单
                        mView.showMessageDialog("og173_billing_pending_purchase_error");
                    } else {
                        BillingToastHandler.showFailToastIfNeed("og173_billing_verify_purchase_error");
                        if (mPayResultCallback != null) {
                            // The error text comes from the same string resource name as the
                            // toast, so the caller's message matches what the user is shown.
                            mPayResultCallback.onError(BillingErrorCode.VERIFY_PURCHASE_ERROR, ResUtil.getString("og173_billing_verify_purchase_error"));
                        }
                        OG173Logger.getInstance().d("173Billing", "onVerifyError");
                    }
                }

                @Override
                public void onConsumeSuccess(Purchase purchase) {
                    mView.dismissMessageDialog();
                    BillingToastHandler.showSuccessToastIfNeed("og173_billing_purchase_success");
                    if (mPayResultCallback != null) {
                        mPayResultCallback.onSuccess();
                    }
                    BillingEventTracker.onEvent("支付_完成GPB支付票据消费");
                    if (OG173Logger.getInstance().isDebug()) {
                        printPurchases();
                    }
                    // Once the current purchase is consumed, other leftover purchases are
                    // recovered too, using handleLastPurchase's own dialog and toast.
                    handleLastPurchase();
                }

                @Override
                public void onConsumeError(Purchase purchase, int responseCode, String debugMessage) {
                    mView.dismissMessageDialog();
                    BillingToastHandler.showFailToastIfNeed("billing_consume_purchase_error");
                    if (mPayResultCallback != null) {
                        // A consume failure reaches the caller as ACKNOWLEDGE_PURCHASE_ERROR.
                        mPayResultCallback.onError(BillingErrorCode.ACKNOWLEDGE_PURCHASE_ERROR, ResUtil.getString("billing_consume_purchase_error"));
                    }
                    BillingEventTracker.onPurchaseException("支付_GPB票据消费失败", purchase, responseCode + "", debugMessage);
                    OG173Logger.getInstance().d("173Billing", "onConsumeError");
                }
            });
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED){ // 付款取消
            mView.dismissMessageDialog();
            BillingToastHandler.showFailToastIfNeed("og173_billing_purchase_cancel");
            if (mPayResultCallback != null) {
                mPayResultCallback.onCancel();
            }
            // Order fields are added only when mTempCreateOrder is set; otherwise the event goes
            // out with an empty map. The field is never cleared, so it holds the most recently
            // created order.
            Map<String, String> msg = new HashMap<>(2);
            if (mTempCreateOrder != null) {
                msg.put("uid", mTempCreateOrder.orderInfo.uid);
                msg.put("orderId", mTempCreateOrder.orderInfo.tradeNo);
            }
            BillingEventTracker.onEvent("支付_取消GPB付款", msg);
        } else { // 付款失败（异常）
            mView.dismissMessageDialog();
            // For raw response code 7 the caller gets no onError and no failure event. Instead,
            // pending purchases are consumed and cached ones are recovered.
            if (billingResult.getResponseCode() == 7) {
                consumePendingPurchase();
                handleLastPurchase();
            } else {
                BillingToastHandler.showFailToastIfNeed("og173_billing_purchase_error");
                if (mPayResultCallback != null) {
                    mPayResultCallback.onError(BillingErrorCode.PURCHASE_ERROR, ResUtil.getString("og173_billing_purchase_error"));
                }
                Map<String, String> msg = new HashMap<>(5);
                if (mTempCreateOrder != null) {
                    msg.put("uid", mTempCreateOrder.orderInfo.uid);
                    msg.put("orderId", mTempCreateOrder.orderInfo.tradeNo);
                    msg.put("errorCode", billingResult.getResponseCode() + "");
                    msg.put("errorMessage", billingResult.getDebugMessage());
                }
                BillingEventTracker.onEvent("支付_GPB付款失败", msg);
            }
            // This debug logging runs for both the code-7 path and all other failures.
            if (OG173Logger.getInstance().isDebug()) {
                OG173Logger.getInstance().d("173Billing", "付款失败");
                OG173Logger.getInstance().d("173Billing", "错误码：" + billingResult.getResponseCode());
                OG173Logger.getInstance().d("173Billing", "错误信息：" + billingResult.getDebugMessage());
                if (mTempCreateOrder != null) {
                    OG173Logger.getInstance().d("173Billing", "联运订单号：" + mTempCreateOrder.orderInfo.tradeNo);
                }
            }
        }
    }

    /**
     * 发起支付流程
     */
    @Override
    public void pay(final Activity activity, final Order order, PayResultCallback callback) {
        // This dialog is dismissed when the SKU lookup fails, when order creation fails, or when
        // the Play sheet launches with OK.
        mView.showMessageDialog("og173_billing_handling");
        // The callback is stored for the later onPurchasesUpdated() call, and each new pay()
        // replaces the previous one.
        mPayResultCallback = callback;
        List<String> skuList = new ArrayList<>();
        // Exactly one SKU is queried, the order's goodsId, which is why only the first entry of
        // the response is used.
        skuList.add(order.goodsId);
        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        skuDetailsParamsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                int code = billingResult.getResponseCode();
                // OK with an empty list falls into the else branch and is reported as
                // NOT_IN_SKU_LIST_ERROR, not as a service problem.
                if (code == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) { // 查询成功且查询的商品列表长度不为0
                    BillingEventTracker.onEvent("支付_完成GPB商品ID获取");
                    SkuDetails skuDetails = skuDetailsList.get(0);
                    createOrder(activity, skuDetails, order);
                } else {
                    mView.dismissMessageDialog();
                    // Timeout, disconnection, service-unavailable and billing-unavailable are
                    // grouped as Play being unavailable. Any other code is reported as the product
                    // not being found.
                    if (code == BillingClient.BillingResponseCode.SERVICE_TIMEOUT
                            || code == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
                            || code == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
                            || code == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) { // 不可用流程
                        BillingToastHandler.showFailToastIfNeed("og173_billing_service_unavailable");
                        if (callback != null) {
                            callback.onError(BillingErrorCode.GOOGLE_PLAY_SERVICE_UNAVAILABLE, ResUtil.getString("og173_billing_service_unavailable"));
                        }
                        OG173Logger.getInstance().d("173Billing", "Google Play服务不可用");
                    } else {
                        BillingToastHandler.showFailToastIfNeed("og173_billing_not_in_sku_list_error");
                        if (callback != null) {
                            callback.onError(BillingErrorCode.NOT_IN_SKU_LIST_ERROR, ResUtil.getString("og173_billing_not_in_sku_list_error"));
                        }
                        OG173Logger.getInstance().d("173Billing", "未查询到对应的商品ID，请联系客服");
                    }
                    // Both failure kinds send this same tracker event with the raw BillingResult.
                    BillingEventTracker.onBillingError("支付_GPB商品ID获取失败", billingResult);
                }
            }
        });
    }

    /**
     * 创建订单
     */
    private void createOrder(final Activity activity, final SkuDetails skuDetails, final Order order) {
        // Registers an order with the billing service before Play is opened. It sends the game id,
        // a device id, the order and the caller's original amount.
        String gameId = OG173.getInstance().getInitConfig().gameId;
        String deviceId = DeviceIdUtil.getQuickLoginId(activity);
        // The caller's amount is saved before order.amount is overwritten with the store price.
        // The service therefore gets both: the original amount as a separate argument, and the
        // Play price and currency inside the order.
        final double amount = order.amount;
        // Play reports prices in micros, millionths of a currency unit, so a price of 4,990,000
        // micros over 1000000 becomes 4.99.
        order.amount = MathUtil.divide(skuDetails.getOriginalPriceAmountMicros(), 1000000L);
        order.currency = skuDetails.getPriceCurrencyCode();
        DataManager.getInstance().getBillingService()
                .createOrder(gameId, deviceId, order, amount, new ResponseCallback<Result<CreatedOrder>>() {
                    @Override
                    public void onFail(Throwable t) {
                        mView.dismissMessageDialog();
                        String msg = DataServiceExceptionHandler.handle(t);
                        if (mPayResultCallback != null) {
                            // The caller gets a fixed create-order message, while the text from
                            // DataServiceExceptionHandler goes only to the tracker.
                            mPayResultCallback.onError(BillingErrorCode.CREATE_ORDER_ERROR, ResUtil.getString("og173_billing_create_order_error"));
                        }

                        Map<String, String> fields = new HashMap<>(2);
                        fields.put("errorMessage", msg);
                        // A numeric error code is tracked only for a ResponseException; other
                        // failures carry just the message.
                        if (t instanceof ResponseException) {
                            int code = ((ResponseException) t).getCode();
                            fields.put("errorCode", code + "");
                        }
                        BillingEventTracker.onEvent("支付_GPB支付订单获取失败", fields);
                        OG173Logger.getInstance().d("173Billing", "订单创建失败");
                    }

                    @Override
                    public void onSuccess(Response<Result<CreatedOrder>> response) {
                        BillingEventTracker.onEvent("支付_完成GPB支付订单获取");
                        BillingEventTracker.onPayOrder(order, skuDetails.getPriceCurrencyCode());
                        // The stored order feeds the tracking fields in onPurchasesUpdated. The
                        // payload derived from it is put into the Play purchase so that it comes
                        // back with the resulting purchase.
                        mTempCreateOrder = response.getModel().data;
                        String developerPayload = OrderUtil.createBillingOrderId(mTempCreateOrder);
                        launchBilling(activity, skuDetails, developerPayload);
                    }
                });
    }

    /**
     * 拉起支付流程
     * @param skuDetails 查询得来的 sku 商品
     * @param developerPayload 订单 ID，用于之后处理
     */
    private void launchBilling(Activity activity, SkuDetails skuDetails, String developerPayload) {
        User user = UserManager.getInstance().getUser();
        String accountId = "";
        if (user != null && user.id != null) {
            accountId = user.id;
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(accountId)
                .setObfuscatedProfileId(developerPayload)
                .build();
        BillingResult result = mBillingClient.launchBillingFlow(activity, billingFlowParams);
        // Only an OK launch dismisses the dialog here. The purchase outcome itself is not returned
        // by this call.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            mView.dismissMessageDialog();
        }
    }

    /**
     * 打印缓存的订单数
     */
    private void printPurchases() {
        // Debug-only dump called after a successful consume. It logs the count and the raw JSON of
        // each purchase still in the local cache.
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchases = purchasesResult.getPurchasesList();
        if (purchases != null) {
            OG173Logger.getInstance().d("173Billing", "缓存订单数：" + purchases.size());
            for (Purchase purchase : purchases) {
                OG173Logger.getInstance().d("173Billing", "缓存订单：" + purchase.getOriginalJson());
            }
        }
    }
}
