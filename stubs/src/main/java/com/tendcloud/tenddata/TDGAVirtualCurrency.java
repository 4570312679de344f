// Stand-in for the TalkingData Game Analytics SDK (com.tendcloud.tenddata), written from the callers
// in this tree (TdgagpEtp). Only the members they call.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {

    private TDGAVirtualCurrency() {
    }

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        // Only logs; the real SDK reports the charge.
        Log.i(TalkingDataGA.TAG, "TDGAVirtualCurrency.onChargeRequest orderId=" + orderId + " iapId=" + iapId
                + " amount=" + currencyAmount + " currency=" + currencyType
                + " virtualAmount=" + virtualCurrencyAmount + " paymentType=" + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i(TalkingDataGA.TAG, "TDGAVirtualCurrency.onChargeSuccess orderId=" + orderId);
    }
}
