/*
 * Classifies a purchase by its SKU: it is a pre-registration purchase exactly when the SKU equals
 * the init config's pre-register SKU id, and a normal purchase otherwise.
 */
package com.u17173.overseas.go.billing;

import com.android.billingclient.api.Purchase;
import com.u17173.overseas.go.OG173;

public class PurchaseChecker {

    public static boolean isNormalPurchase(Purchase purchase) {
        return !isPreRegisterPurchase(purchase);
    }

    public static boolean isPreRegisterPurchase(Purchase purchase) {
        return purchase.getSku().equals(OG173.getInstance().getInitConfig().getPreRegisterSkuId());
    }
}
