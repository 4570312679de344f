// Stand-in for the TalkingData Game Analytics SDK (com.tendcloud.tenddata), written from the callers
// in this tree (TdgagpEtp). Only the members they call.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {

    private TDGAItem() {
    }

    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        Log.i(TalkingDataGA.TAG, "TDGAItem.onPurchase item=" + item + " number=" + itemNumber
                + " price=" + priceInVirtualCurrency);
    }
}
