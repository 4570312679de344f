// Stand-in for the TalkingData Game Analytics SDK (com.tendcloud.tenddata), written from the callers
// in this tree (TdgagpEtp). Only the members they call.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Logs each call with its data (tag "stub.TalkingDataGA", shared by the TDGA* classes).
 */
public class TalkingDataGA {

    static final String TAG = "stub.TalkingDataGA";

    private TalkingDataGA() {
    }

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init appId=" + appId + " channelId=" + channelId);
    }

    public static void setVerboseLogDisabled() {
        Log.i(TAG, "setVerboseLogDisabled");
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        // Only logs; the real SDK reports the event.
        Log.i(TAG, "onEvent " + eventId + " " + eventData);
    }
}
