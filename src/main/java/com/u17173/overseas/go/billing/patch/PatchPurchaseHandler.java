/*
 * Runs a recovery pass over purchases the Play library still has cached. It reads the cached INAPP
 * purchases synchronously, filters them with BillingUtil.getNormalPurchaseList and hands any that
 * remain to the shared PurchaseHandler. The listener it passes only reports each handling stage to
 * BillingEventTracker and the debug log; it never shows UI or reaches a payment callback. The
 * class keeps no state beyond the two collaborators given to its constructor.
 */
package com.u17173.overseas.go.billing.patch;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.u17173.overseas.go.billing.BillingEventTracker;
import com.u17173.overseas.go.billing.PurchaseHandleListener;
import com.u17173.overseas.go.billing.PurchaseHandler;
import com.u17173.overseas.go.log.OG173Logger;
import com.u17173.overseas.go.util.BillingUtil;

import java.util.List;

public class PatchPurchaseHandler implements PatchPurchase {
    public BillingClient mBillingClient;
    public PurchaseHandler mPurchaseHandler;

    public PatchPurchaseHandler(BillingClient billingClient, PurchaseHandler purchaseHandler) {
        mBillingClient = billingClient;
        mPurchaseHandler = purchaseHandler;
    }

    @Override
    public void patch() {
        // This is a synchronous cache read, so the client must already be connected. A response
        // code other than OK ends patch() with nothing logged or tracked.
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        int responseCode = purchasesResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            List<Purchase> purchaseList = purchasesResult.getPurchasesList();
            // Only purchases kept by this filter are recovered. An empty result means no log line
            // and no handler call.
            List<Purchase> unpaidPurchaseList = BillingUtil.getNormalPurchaseList(purchaseList);
            if (unpaidPurchaseList.size() > 0) {
                OG173Logger.getInstance().d("173Billing", "启动补单流程，补单数" + unpaidPurchaseList.size());
                // Every callback tags its event with a startup-specific label, which keeps these
                // recoveries apart from those PayPurchaseHandler starts during a purchase. The
                // response code is turned into a string for the tracker, and null fills the unused
                // fields.
                mPurchaseHandler.handler(unpaidPurchaseList, new PurchaseHandleListener() {
                    @Override
                    public void onStartHandle(Purchase purchase) {
                        BillingEventTracker.onPurchaseException("支付_GPB启动时进行补单", purchase, null, null);
                    }

                    @Override
                    public void onVerifySuccess(Purchase purchase) {
                        BillingEventTracker.onPurchaseException("支付_GPB启动时票据验证成功", purchase, null, null);
                        OG173Logger.getInstance().d("173Billing", "票据验证成功: " + purchase.getOrderId());
                    }

                    @Override
                    public void onVerifyError(Purchase purchase, int responseCode, String debugMessage) {
                        BillingEventTracker.onPurchaseException("支付_GPB启动时票据验证失败", purchase, responseCode + "", debugMessage);
                        OG173Logger.getInstance().d("173Billing", "票据验证失败: " + purchase.getOrderId());
                    }

                    @Override
                    public void onConsumeSuccess(Purchase purchase) {
                        BillingEventTracker.onPurchaseException("支付_GPB启动时票据消费成功", purchase, null, null);
                        OG173Logger.getInstance().d("173Billing", "票据消费成功: " + purchase.getOrderId());
                    }

                    @Override
                    public void onConsumeError(Purchase purchase, int responseCode, String debugMessage) {
                        BillingEventTracker.onPurchaseException("支付_GPB启动时票据消费失败", purchase, responseCode + "", debugMessage);
                        OG173Logger.getInstance().d("173Billing", "票据消费失败: " + purchase.getOrderId());
                    }
                });
            }
        }
    }
}
