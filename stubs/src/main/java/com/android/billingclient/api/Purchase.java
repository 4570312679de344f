// Stand-in for Google Play Billing Library 3.0 (com.android.billingclient.api), written from the
// callers in this tree (com.u17173.overseas.go.billing.*). Only the members they call.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One purchase, read from its original JSON (see BillingClient for how the stand-in builds it).
 */
public class Purchase {

    public static final class PurchaseState {
        // The stand-in only ever delivers purchased items (purchaseState 1 in the JSON).
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String mOriginalJson;
    private final String mSignature;
    private final JSONObject mJson;

    Purchase(String originalJson, String signature) throws JSONException {
        mOriginalJson = originalJson;
        mSignature = signature;
        mJson = new JSONObject(originalJson);
    }

    public String getOrderId() {
        return mJson.optString("orderId");
    }

    public String getSku() {
        return mJson.optString("productId");
    }

    public int getPurchaseState() {
        return mJson.optInt("purchaseState");
    }

    public String getPurchaseToken() {
        return mJson.optString("purchaseToken");
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    /**
     * Null when the purchase carries neither obfuscated id (the pre-register reward).
     */
    public AccountIdentifiers getAccountIdentifiers() {
        if (!mJson.has("obfuscatedAccountId") && !mJson.has("obfuscatedProfileId")) {
            return null;
        }
        return new AccountIdentifiers(mJson.optString("obfuscatedAccountId", null),
                mJson.optString("obfuscatedProfileId", null));
    }

    public static class PurchasesResult {

        private final BillingResult mBillingResult;
        private final List<Purchase> mPurchaseList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchaseList) {
            mBillingResult = billingResult;
            mPurchaseList = purchaseList;
        }

        public int getResponseCode() {
            return mBillingResult.getResponseCode();
        }

        public BillingResult getBillingResult() {
            return mBillingResult;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchaseList;
        }
    }
}
