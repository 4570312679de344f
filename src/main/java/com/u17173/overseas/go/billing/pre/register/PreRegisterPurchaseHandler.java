/*
 * Handles a Play Billing pre-registration purchase: it finds the purchase among the user's in-app
 * purchases, has the server verify it for a role, then consumes it so the gift is granted once. A
 * found purchase is cached in memory. A verify or consume failure is saved in shared config, with
 * the role when verification failed, so patchPreRegisterPurchase can later resume the step that
 * failed. Retries are chained through recursive calls that pass a growing retry count. The cache
 * and the saved state are cleared only when consumption succeeds.
 */
package com.u17173.overseas.go.billing.pre.register;

import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.http.exception.HttpConnectionException;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.PreRegisterResultCallback;
import com.u17173.overseas.go.billing.BillingErrorCode;
import com.u17173.overseas.go.billing.BillingEventTracker;
import com.u17173.overseas.go.billing.PurchaseChecker;
import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.data.exception.DataServiceExceptionHandler;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.overseas.go.log.OG173Logger;
import com.u17173.overseas.go.model.Role;
import com.u17173.overseas.go.util.BillingDebugLogUtil;
import com.u17173.overseas.go.util.ResUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约票据管理
 */
public class PreRegisterPurchaseHandler implements PreRegisterPurchase {

    /// 存储预约票据校验或消费失败状态
    public static final String PRE_REGISTER_PURCHASE_FAIL_STATE = "pre_register_purchase_fail_state";
    /// 存储预约票据对应的游戏角色
    public static final String PRE_REGISTER_PURCHASE_ROLE = "pre_register_purchase_role";

    /**
     * Values stored under PRE_REGISTER_PURCHASE_FAIL_STATE; reading with default 0 means no
     * pending failure, so both must stay nonzero and distinct.
     */
    public static final int VERIFY_FAIL_STATE = 1;
    public static final int CONSUME_FAIL_STATE = 2;

    /**
     * Stored as given; the constructor does not connect it, and it serves both the blocking
     * purchase query and asynchronous consumption.
     */
    public BillingClient mBillingClient;
    /**
     * Pre-registration purchase found by the last successful query; reused by later queries and
     * cleared only after a successful consume, so a consumed purchase is not handed out again.
     */
    public Purchase mPurchaseCache;

    public PreRegisterPurchaseHandler(BillingClient client) {
        mBillingClient = client;
    }

    /**
     * Runs only after the purchase is consumed, dropping the in-memory purchase and both persisted
     * keys so patchPreRegisterPurchase has nothing left to resume.
     */
    private void cleanCache() {
        mPurchaseCache = null;

        OG173.getInstance().getSpConfig().remove(PRE_REGISTER_PURCHASE_FAIL_STATE);
        OG173.getInstance().getSpConfig().remove(PRE_REGISTER_PURCHASE_ROLE);
    }

    /**
     * Consumes the purchase so it stops showing up in queries. retryCount starts at 0, and each
     * failure retries while the new count is at most 2, giving three attempts: 0 fails to 1, 1
     * fails to 2, 2 fails to 3, which stops and persists CONSUME_FAIL_STATE. No role is saved
     * here, because resuming a consume needs only the purchase.
     */
    private void consumePurchase(final Purchase purchase, final int retryCount) {
        final ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    cleanCache();
                    BillingEventTracker.onEvent("预注册_票据消费成功");
                    OG173Logger.getInstance().d("173Billing", "预约票据消费成功");
                } else {
                    final int count = retryCount + 1;
                    if (count <= 2) {//消费失败，最多重试两次
                        consumePurchase(purchase, count);
                    } else {
                        OG173.getInstance().getSpConfig().saveInt(PRE_REGISTER_PURCHASE_FAIL_STATE, CONSUME_FAIL_STATE);
                        BillingEventTracker.onPurchaseException("预注册_票据消费失败", purchase, "" + billingResult.getResponseCode(), billingResult.getDebugMessage());
                        BillingDebugLogUtil.printBillingResult(billingResult, "预约票据消费失败");
                    }
                }
            }
        });
    }

    /**
     * Returns the cached purchase if there is one; otherwise it queries in-app purchases
     * synchronously and returns the first one PurchaseChecker accepts as pre-registration, or
     * null. Only a match is cached, so a null result means the next call queries again.
     */
    private Purchase queryPreRegisterPurchases() {
        BillingEventTracker.onEvent("预注册_票据查询开始");

        if (mPurchaseCache != null) {
            BillingEventTracker.onEvent("预注册_票据查询到缓存");
            return mPurchaseCache;
        }

        Purchase purchase = null;
        final Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // A failed query is tracked and yields null, the same as an empty result, so callers
        // cannot tell the two apart.
        if (purchasesResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            BillingResult billingResult = purchasesResult.getBillingResult();
            BillingDebugLogUtil.printBillingResult(billingResult, "queryPreRegisterPurchases");
            Map<String, String> errorMsg = new HashMap<>();
            errorMsg.put("errorCode", billingResult.getResponseCode() + "");
            errorMsg.put("errorMessage", billingResult.getDebugMessage());
            BillingEventTracker.onEvent("预注册_票据查询失败");
        } else {
            final List<Purchase> purchases = purchasesResult.getPurchasesList();
            if (purchases == null || purchases.isEmpty()) {
                BillingEventTracker.onEvent("预注册_票据查询为空");
            } else {
                for (Purchase item : purchases) {
                    // 多个预约票据时取第一个
                    if (PurchaseChecker.isPreRegisterPurchase(item)) {
                        purchase = item;
                        break;
                    }
                }
                if (purchase != null) {
                    mPurchaseCache = purchase;
                    BillingEventTracker.onEvent("预注册_票据查询成功");
                } else {
                    BillingEventTracker.onEvent("预注册_票据查询为空");
                }
            }
        }

        return purchase;
    }

    /**
     * Sends the purchase JSON, Base64-encoded without line breaks, plus its signature to the
     * server with the role's id and zone. Success starts the consume and reports success at once,
     * without waiting for the consume result. callback may be null, as it is when
     * patchPreRegisterPurchase calls this.
     */
    private void verifyPurchase(final Role role, final Purchase purchase, final int retryCount, final PreRegisterResultCallback callback) {
        String data = Base64.encodeToString(purchase.getOriginalJson().getBytes(), Base64.DEFAULT | Base64.NO_WRAP);
        String sign = purchase.getSignature();

        DataManager dataManager = DataManager.getInstance();
        dataManager.getBillingService().verifyPreRegisterPurchase(role.id, role.zoneId, data, sign, new ResponseCallback<Result>() {
            @Override
            public void onSuccess(Response<Result> response) {
                // 票据校验成功，消费
                consumePurchase(purchase, 0);
                if (callback != null) {
                    callback.onSuccess();
                }
                BillingEventTracker.onEvent("预注册_票据验证成功");
            }

            @Override
            public void onFail(Throwable throwable) {
                // 处理异常
                boolean retry = throwable instanceof HttpConnectionException && retryCount + 1 <= 2;
                // Only connection errors are retried, at most twice, so there are three attempts
                // in all; any other error fails on the first try.
                if (retry) {//连接失败，最多重试两次
                    verifyPurchase(role, purchase, retryCount + 1, callback);
                } else {
                    // 票据校验失败
                    OG173.getInstance().getSpConfig().saveInt(PRE_REGISTER_PURCHASE_FAIL_STATE, VERIFY_FAIL_STATE);
                    // The role is saved with the fail state so a later patchPreRegisterPurchase
                    // can verify again without the caller supplying it.
                    OG173.getInstance().getSpConfig().saveObject(PRE_REGISTER_PURCHASE_ROLE, role);
                    DataServiceExceptionHandler.handle(throwable);
                    if (callback != null) {
                        callback.onError(BillingErrorCode.VERIFY_PURCHASE_ERROR, ResUtil.getString("og173_billing_verify_purchase_error"));
                    }
                    Map<String, String> param = new HashMap<>(2);
                    param.put("roleId", role.id);
                    param.put("zoneId", role.zoneId);
                    BillingEventTracker.onEvent("预注册_票据验证失败", param);
                }
            }
        });
    }

    @Override
    public void patchPreRegisterPurchase() {
        // Default 0 means no recorded failure; any value other than the two known states does
        // nothing.
        int failState = OG173.getInstance().getSpConfig().readInt(PRE_REGISTER_PURCHASE_FAIL_STATE, 0);
        if (failState == VERIFY_FAIL_STATE || failState == CONSUME_FAIL_STATE) {
            BillingEventTracker.onEvent("预注册_票据补单开始");
            Purchase purchase = queryPreRegisterPurchases();
            // If the purchase can no longer be found, the stored state is kept, so a later call
            // tries again.
            if (purchase == null) {
                Map<String, String> param = new HashMap<>(1);
                param.put("did", OG173.getInstance().getDeviceIdInfo().did);
                BillingEventTracker.onEvent("预注册_票据补单时为空", param);
            } else {
                switch (failState) {
                    case VERIFY_FAIL_STATE:
                        // 处理票据验证失败的情况
                        Role role = OG173.getInstance().getSpConfig().readObject(PRE_REGISTER_PURCHASE_ROLE, Role.class);
                        // A missing saved role leaves the verify failure unresolved and only logs
                        // an event.
                        if (role != null) {
                            verifyPurchase(role, purchase, 0, null);
                        } else {
                            Map<String, String> param = new HashMap<>(1);
                            param.put("did", OG173.getInstance().getDeviceIdInfo().did);
                            BillingEventTracker.onEvent("预注册_票据补单时角色为空", param);
                        }
                        break;
                    // Resumes consumption with a fresh retry count, since verification already
                    // succeeded for this purchase.
                    case CONSUME_FAIL_STATE:
                        // 处理票据消费失败的情况
                        consumePurchase(purchase, 0);
                        break;
                }
            }
        }
    }

    @Override
    public boolean isPreRegister() {
        // Depends on queryPreRegisterPurchases, which runs the billing query synchronously unless
        // a purchase is cached; a failed query also gives false.
        if (queryPreRegisterPurchases() == null) {
            OG173Logger.getInstance().d("173Billing", "未查询到预约票据");
            return false;
        }
        return true;
    }

    /**
     * role must be non-null because verifyPurchase reads its id and zoneId. A missing purchase
     * reports PRE_REGISTER_PURCHASE_EMPTY without contacting the server; otherwise the result
     * arrives asynchronously through verifyPurchase.
     */
    @Override
    public void sendPreRegisterGift(Role role, PreRegisterResultCallback callback) {
        BillingEventTracker.onEvent("预注册_领取预约礼包开始");
        Purchase purchase = queryPreRegisterPurchases();
        if (purchase == null) {
            // 票据为空
            if (callback != null) {
                callback.onError(BillingErrorCode.PRE_REGISTER_PURCHASE_EMPTY, "preregister purchase is empty");
            }
        } else {
            verifyPurchase(role, purchase, 0, callback);
        }
    }
}
