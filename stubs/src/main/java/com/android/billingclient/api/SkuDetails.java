// Stand-in for Google Play Billing Library 3.0 (com.android.billingclient.api), written from the
// callers in this tree (com.u17173.overseas.go.billing.*). Only the members they call.
package com.android.billingclient.api;

/**
 * Store listing of one in-app product. The stand-in prices every product at US$0.99; the title is
 * the product id itself.
 */
public class SkuDetails {

    private final String mSku;

    SkuDetails(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return "$0.99";
    }

    public long getPriceAmountMicros() {
        return 990000L;
    }

    public String getPriceCurrencyCode() {
        return "USD";
    }

    public String getOriginalPrice() {
        return "$0.99";
    }

    public long getOriginalPriceAmountMicros() {
        return 990000L;
    }

    public String getTitle() {
        return mSku;
    }

    public String getDescription() {
        return "Stand-in product " + mSku;
    }

    // In-app products have no subscription or introductory-price data.
    public String getSubscriptionPeriod() {
        return "";
    }

    public String getFreeTrialPeriod() {
        return "";
    }

    public long getIntroductoryPriceAmountMicros() {
        return 0L;
    }

    public String getIntroductoryPricePeriod() {
        return "";
    }

    public int getIntroductoryPriceCycles() {
        return 0;
    }

    public String getIconUrl() {
        return "";
    }
}
