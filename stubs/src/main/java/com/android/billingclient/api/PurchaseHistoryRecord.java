// Stand-in for Google Play Billing Library 3.0 (com.android.billingclient.api), written from the
// callers in this tree (com.u17173.overseas.go.billing.*). Only the members they call.
package com.android.billingclient.api;

/**
 * Used as a type only: the stand-in's purchase history is always empty.
 */
public class PurchaseHistoryRecord {

    PurchaseHistoryRecord() {
    }
}
