/*
 * Filters a purchase list down to the purchases that PurchaseChecker accepts as normal, keeping
 * their order.
 */
package com.u17173.overseas.go.util;

import com.android.billingclient.api.Purchase;
import com.u17173.overseas.go.billing.PurchaseChecker;

import java.util.ArrayList;
import java.util.List;

public class BillingUtil {

    /**
     * 获取正常的订单列表
     */
    public static List<Purchase> getNormalPurchaseList(List<Purchase> purchaseList) {
        // A new list is always returned, and it is empty for null or empty input, so callers need
        // no null check.
        List<Purchase> result = new ArrayList<>();
        if (purchaseList != null && purchaseList.size() > 0) {
            for (Purchase purchase : purchaseList) {
                if (PurchaseChecker.isNormalPurchase(purchase)) {
                    result.add(purchase);
                }
            }
        }
        return result;
    }
}
