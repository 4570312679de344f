// Stand-in for the TalkingData Game Analytics SDK (com.tendcloud.tenddata), written from the callers
// in this tree (TdgagpEtp). Only the members they call.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {

    private TDGAMission() {
    }

    public static void onBegin(String missionId) {
        Log.i(TalkingDataGA.TAG, "TDGAMission.onBegin " + missionId);
    }

    public static void onCompleted(String missionId) {
        Log.i(TalkingDataGA.TAG, "TDGAMission.onCompleted " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        Log.i(TalkingDataGA.TAG, "TDGAMission.onFailed " + missionId + " cause=" + cause);
    }
}
