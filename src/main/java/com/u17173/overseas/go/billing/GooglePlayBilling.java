/*
 * Owns the Google Play BillingClient and routes SDK work through it. The constructor builds the
 * client with this object as the purchase listener, and connectBillingServerIfNeed opens the
 * connection. Lazily created handlers share that client for paying, re-sending unfinished
 * purchases, pre-registration gifts and SKU prices. mConnectionStatus is the shared state that pay
 * checks before starting a purchase, and a lost connection is restarted at once. Once setup
 * finishes, unfinished purchases are re-sent through a deferred task, and the object also serves
 * as the BillingView that shows a progress dialog.
 */
package com.u17173.overseas.go.billing;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.u17173.overseas.go.InitDelayTaskController;
import com.u17173.overseas.go.PayResultCallback;
import com.u17173.overseas.go.PreRegisterResultCallback;
import com.u17173.overseas.go.billing.patch.PatchPurchase;
import com.u17173.overseas.go.billing.patch.PatchPurchaseHandler;
import com.u17173.overseas.go.billing.pay.PayPurchase;
import com.u17173.overseas.go.billing.pay.PayPurchaseHandler;
import com.u17173.overseas.go.billing.pre.register.PreRegisterPurchase;
import com.u17173.overseas.go.billing.pre.register.PreRegisterPurchaseHandler;
import com.u17173.overseas.go.billing.sku.SkuPrice;
import com.u17173.overseas.go.billing.sku.SkuPriceHandler;
import com.u17173.overseas.go.billing.sku.SkuResultCallback;
import com.u17173.overseas.go.log.OG173Logger;
import com.u17173.overseas.go.model.Order;
import com.u17173.overseas.go.model.Role;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.util.BillingToastHandler;
import com.u17173.overseas.go.util.GooglePlayUtil;
import com.u17173.overseas.go.util.NetworkUtil;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.widget.OG173ProgressDialog;

import java.util.List;

public class GooglePlayBilling implements BillingClientStateListener, PurchasesUpdatedListener, BillingView {

    public static final String TAG = "173Billing";

    /**
     * Starts as DISCONNECTED so the first connectBillingServerIfNeed call actually connects. It
     * moves to CONNECTING there and to CONNECTED only in onBillingSetupFinished.
     */
    public ConnectionStateEnum mConnectionStatus = ConnectionStateEnum.DISCONNECTED;

    public BillingClient mBillingClient;
    public PurchaseHandler mPurchaseHandler;
    public OG173ProgressDialog mProgressDialog; // 等待框
    public PayPurchase mPayPurchase;
    public PatchPurchase mPatchPurchase;
    public PreRegisterPurchase mPreRegisterPurchase;
    public SkuPrice mSkuPrice;

    public GooglePlayBilling(@NonNull Activity activity) {
        // enablePendingPurchases lets purchases arrive in the PENDING state, which PurchaseHandler
        // reports as PURCHASE_PENDING_ERROR instead of verifying them.
        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // One PurchaseHandler is shared by the pay and patch handlers, so both verify and consume
        // through the same client.
        mPurchaseHandler = new PurchaseHandler(mBillingClient);
        mProgressDialog = new OG173ProgressDialog();
    }

    /**
     * Handlers are created on first use and cached, so each kind exists at most once per
     * GooglePlayBilling and all are bound to mBillingClient.
     */
    private PatchPurchase getPatchPurchase() {
        if (mPatchPurchase == null) {
            mPatchPurchase = new PatchPurchaseHandler(mBillingClient, mPurchaseHandler);
        }
        return mPatchPurchase;
    }

    private PayPurchase getPayPurchase() {
        if (mPayPurchase == null) {
            mPayPurchase = new PayPurchaseHandler(mBillingClient, this, mPurchaseHandler);
        }
        return mPayPurchase;
    }

    private PreRegisterPurchase getPreRegisterPurchase() {
        if (mPreRegisterPurchase == null) {
            mPreRegisterPurchase = new PreRegisterPurchaseHandler(mBillingClient);
        }
        return mPreRegisterPurchase;
    }

    private SkuPrice getSkuPrice() {
        if (mSkuPrice == null) {
            mSkuPrice = new SkuPriceHandler(mBillingClient);
        }
        return mSkuPrice;
    }

    public void connectBillingServerIfNeed() {
        // Skipping both CONNECTED and CONNECTING keeps repeated calls from starting a second
        // connection while one is open or in progress.
        if (mConnectionStatus != ConnectionStateEnum.CONNECTED && mConnectionStatus != ConnectionStateEnum.CONNECTING) {
            mConnectionStatus = ConnectionStateEnum.CONNECTING;
            mBillingClient.startConnection(this);
        }
    }

    @Override
    public void dismissMessageDialog() {
        mProgressDialog.dismiss();
    }

    public void endConnection() {
        mBillingClient.endConnection();
    }

    public boolean isPreRegister(Activity activity) {
        return getPreRegisterPurchase().isPreRegister();
    }

    @Override
    public void onBillingServiceDisconnected() {
        OG173Logger.getInstance().d(TAG, "onBillingServiceDisconnected");

        // Resetting to DISCONNECTED first is required, because connectBillingServerIfNeed ignores
        // calls while the state is CONNECTING or CONNECTED.
        mConnectionStatus = ConnectionStateEnum.DISCONNECTED;
        connectBillingServerIfNeed();
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult result) {
        OG173Logger.getInstance().d(TAG, "onBillingSetupFinished");

        // The state is set before the patch task is queued, so a pay call arriving meanwhile
        // already passes the connection check.
        mConnectionStatus = ConnectionStateEnum.CONNECTED;
        InitDelayTaskController.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // Unfinished and pre-registration purchases are re-sent only if a user is logged
                // in when the deferred task runs. Otherwise nothing is patched for this
                // connection.
                if (UserManager.getInstance().getUser() != null) {
                    getPatchPurchase().patch();  // 补发订单
                    getPreRegisterPurchase().patchPreRegisterPurchase(); // 补发预注册订单
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // All purchase updates from the client, including those of an ongoing pay flow, go to the
        // pay handler.
        getPayPurchase().onPurchasesUpdated(billingResult, purchases);
    }

    public void pay(Activity activity, Order order, PayResultCallback callback) {
        // Checks run in order: network, then Google Play services, then the billing connection.
        // The first failure shows a toast, reports its code to the callback if one is given and
        // logs a service-unavailable event, and no purchase is started. For example, with no
        // network the callback gets NETWORK_UNAVAILABLE (-1000) even if billing is also
        // disconnected.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            // 网络不可用
            BillingToastHandler.showFailToastIfNeed("og173_network_unavailable");
            if (callback != null) {
                callback.onError(BillingErrorCode.NETWORK_UNAVAILABLE, ResUtil.getString("og173_network_unavailable"));
            }
            BillingEventTracker.onServiceUnavailable(BillingErrorCode.NETWORK_UNAVAILABLE);
        } else if (!GooglePlayUtil.isServiceAvailable(activity)) {
            // Google Play 服务不可用
            BillingToastHandler.showFailToastIfNeed("og173_billing_service_unavailable");
            if (callback != null) {
                callback.onError(BillingErrorCode.GOOGLE_PLAY_SERVICE_UNAVAILABLE, ResUtil.getString("og173_billing_service_unavailable"));
            }
            BillingEventTracker.onServiceUnavailable(BillingErrorCode.GOOGLE_PLAY_SERVICE_UNAVAILABLE);
            OG173Logger.getInstance().d(TAG, "Google Play 服务不可用");
        } else if (mConnectionStatus != ConnectionStateEnum.CONNECTED) {
            // Billing 服务未启动
            BillingToastHandler.showFailToastIfNeed("og173_billing_service_not_connect_error");
            if (callback != null) {
                callback.onError(BillingErrorCode.SERVICE_NOT_CONNECT_ERROR, ResUtil.getString("og173_billing_service_not_connect_error"));
            }
            BillingEventTracker.onServiceUnavailable(BillingErrorCode.SERVICE_NOT_CONNECT_ERROR);
            OG173Logger.getInstance().d(TAG, "Billing服务未启动，请稍后重试");
        } else {
            BillingEventTracker.onEvent("支付_GPB服务可用");
            getPayPurchase().pay(activity, order, callback);
        }
    }

    public void preRegisterConfirm(Activity activity, Role role, PreRegisterResultCallback callback) {
        getPreRegisterPurchase().sendPreRegisterGift(role, callback);
    }

    public void querySkuList(Activity activity, List<String> skuList, SkuResultCallback callback) {
        getSkuPrice().querySkuPrice(skuList, callback);
    }

    @Override
    public void showMessageDialog(String message) {
        // message is a string resource name, not display text, and is resolved through ResUtil
        // before showing.
        mProgressDialog.setMessage(ResUtil.getString(message));
        mProgressDialog.show();
    }

    public enum ConnectionStateEnum {
        // 连接中
        CONNECTING,

        // 已连接
        CONNECTED,

        // 断开
        DISCONNECTED
    }
}
