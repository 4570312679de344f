// Stand-in for Google Play Billing Library 3.0 (com.android.billingclient.api), written from the
// callers in this tree (com.u17173.overseas.go.billing.*). Only the members they call.
package com.android.billingclient.api;

/**
 * The obfuscated account and profile ids given to BillingFlowParams for a purchase.
 */
public class AccountIdentifiers {

    private final String mObfuscatedAccountId;
    private final String mObfuscatedProfileId;

    AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
        mObfuscatedAccountId = obfuscatedAccountId;
        mObfuscatedProfileId = obfuscatedProfileId;
    }

    public String getObfuscatedAccountId() {
        return mObfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return mObfuscatedProfileId;
    }
}
