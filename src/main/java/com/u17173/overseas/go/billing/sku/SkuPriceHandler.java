/*
 * Looks up localized price details for in-app product ids through Play Billing and returns them as
 * Sku objects. querySkuPrice first checks that the client is ready and returns early on an empty
 * id list; otherwise it queries asynchronously. The listener then either maps the results through
 * callSuccess or turns the response code into a BillingErrorCode through callError. Both outcomes
 * are tracked as events when an Activity is available.
 */
package com.u17173.overseas.go.billing.sku;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.u17173.overseas.go.ActivityHolder;
import com.u17173.overseas.go.billing.BillingErrorCode;
import com.u17173.overseas.go.data.model.Sku;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.log.OG173Logger;
import com.u17173.overseas.go.util.ResUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品信息管理
 */
public class SkuPriceHandler implements SkuPrice{

    /**
     * Must already be connected; querySkuPrice reports a client that is not ready as an error
     * rather than connecting it.
     */
    public BillingClient mClient;

    public SkuPriceHandler(BillingClient client) {
        mClient = client;
    }

    /**
     * Callers may pass a null callback, and the error is then dropped.
     */
    private void callError(SkuResultCallback callback, int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }

    /**
     * Copies each SkuDetails into a new Sku in the order given, so an empty input yields an empty
     * list; mapping is skipped entirely when callback is null.
     */
    private void callSuccess(SkuResultCallback callback, List<SkuDetails> skuList) {
        if (callback != null) {
            List<Sku> products = new ArrayList<>();
            for (SkuDetails item : skuList) {
                Sku sku = new Sku();
                sku.productId = item.getSku();
                sku.price = item.getPrice();
                sku.priceAmountMicros = item.getPriceAmountMicros();
                sku.priceCurrencyCode = item.getPriceCurrencyCode();
                sku.originalPrice = item.getOriginalPrice();
                sku.originalPriceAmountMicros = item.getOriginalPriceAmountMicros();
                sku.title = item.getTitle();
                sku.description = item.getDescription();
                // 订阅周期
                sku.subscriptionPeriod = item.getSubscriptionPeriod();
                // 免费试用
                sku.freeTrialPeriod = item.getFreeTrialPeriod();
                // 折扣
                sku.introductoryPriceAmountMicros = item.getIntroductoryPriceAmountMicros();
                // 折扣有效期
                sku.introductoryPricePeriod = item.getIntroductoryPricePeriod();
                // 折扣周期
                sku.introductoryPriceCycles = item.getIntroductoryPriceCycles();
                sku.iconUrl = item.getIconUrl();

                products.add(sku);
            }
            callback.onSuccess(products);
        }
    }

    @Override
    public void querySkuPrice(List<String> productIds, final SkuResultCallback callback) {
        // Fails synchronously, before any query, when the client is not ready.
        if (!mClient.isReady()) {
            callError(callback, BillingErrorCode.GOOGLE_PLAY_SERVICE_UNAVAILABLE, ResUtil.getString("og173_billing_service_unavailable"));
            OG173Logger.getInstance().d("173Billing", "Play服务不可用");
        } else {
            // Null or empty ids succeed at once with an empty list and make no billing request.
            if (productIds == null || productIds.isEmpty()) {
                callSuccess(callback, new ArrayList<SkuDetails>());
                OG173Logger.getInstance().d("173Billing", "获取商品id列表为空");
            } else {
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                // The query is limited to the INAPP product type.
                builder.setSkusList(productIds).setType(BillingClient.SkuType.INAPP);

                mClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        int responseCode = billingResult.getResponseCode();
                        // An OK response with an empty list counts as failure; its code matches
                        // none of the service codes below, so it reports NOT_IN_SKU_LIST_ERROR.
                        if (responseCode == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                            callSuccess(callback, list);
                            OG173Logger.getInstance().d("173Billing", "查询商品价格币种成功");
                            // The currency event is sent only when ActivityHolder returns an
                            // Activity, and it records the first item's currency only.
                            Activity activity = ActivityHolder.getInstance().get();
                            if (activity != null) {
                                Map<String, String> params = new HashMap<>(1);
                                params.put("currency", list.get(0).getPriceCurrencyCode());
                                EventTracker.getInstance().onEvent(activity, "本地化_查询币种成功", params);
                            }
                        } else {
                            // These four connection-related codes map to
                            // GOOGLE_PLAY_SERVICE_UNAVAILABLE, the same code used when the client
                            // is not ready; every other code becomes NOT_IN_SKU_LIST_ERROR.
                            if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
                                    || responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
                                    || responseCode == BillingClient.BillingResponseCode.SERVICE_TIMEOUT
                                    || responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                                callError( callback, BillingErrorCode.GOOGLE_PLAY_SERVICE_UNAVAILABLE, ResUtil.getString("og173_billing_service_unavailable"));
                            } else {
                                callError( callback, BillingErrorCode.NOT_IN_SKU_LIST_ERROR, ResUtil.getString("og173_billing_not_in_sku_list_error"));
                            }
                            OG173Logger.getInstance().d("173Billing", "查询商品价格币种失败，错误码：" + billingResult.getResponseCode());
                            // As on success, the failure event is skipped when no Activity is
                            // held.
                            Activity activity = ActivityHolder.getInstance().get();
                            if (activity != null) {
                                Map<String, String> params = new HashMap<>(2);
                                params.put("errorCode", billingResult.getResponseCode() + "");
                                params.put("errorMessage", billingResult.getDebugMessage());
                                EventTracker.getInstance().onEvent(activity, "本地化_查询币种失败", params);
                            }
                        }
                    }
                });
            }
        }
    }
}
