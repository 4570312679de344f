// Stand-in for the TalkingData Game Analytics SDK (com.tendcloud.tenddata), written from the callers
// in this tree (TdgagpEtp). Only the members they call.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

    private final String mAccountId;

    private TDGAAccount(String accountId) {
        mAccountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "TDGAAccount.setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountName(String accountName) {
        Log.i(TalkingDataGA.TAG, "TDGAAccount[" + mAccountId + "].setAccountName " + accountName);
    }

    public void setLevel(int level) {
        Log.i(TalkingDataGA.TAG, "TDGAAccount[" + mAccountId + "].setLevel " + level);
    }

    public void setGameServer(String gameServer) {
        Log.i(TalkingDataGA.TAG, "TDGAAccount[" + mAccountId + "].setGameServer " + gameServer);
    }
}
