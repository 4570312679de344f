// Stand-in for Google Play Billing Library 3.0 (com.android.billingclient.api), written from the
// callers in this tree (com.u17173.overseas.go.billing.*). Only the members they call.
package com.android.billingclient.api;

public class BillingFlowParams {

    final SkuDetails mSkuDetails;
    final String mObfuscatedAccountId;
    final String mObfuscatedProfileId;

    private BillingFlowParams(SkuDetails skuDetails, String obfuscatedAccountId, String obfuscatedProfileId) {
        mSkuDetails = skuDetails;
        mObfuscatedAccountId = obfuscatedAccountId;
        mObfuscatedProfileId = obfuscatedProfileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private SkuDetails mSkuDetails;
        private String mObfuscatedAccountId;
        private String mObfuscatedProfileId;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            mSkuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            mObfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            mObfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(mSkuDetails, mObfuscatedAccountId, mObfuscatedProfileId);
        }
    }
}
