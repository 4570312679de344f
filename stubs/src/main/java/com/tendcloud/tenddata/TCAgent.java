// Stand-in for the TalkingData App Analytics SDK (com.tendcloud.tenddata.TCAgent), written from the
// callers in this tree (TdgpEtp). Only the members they call.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Logs each call with its data (tag "stub.TCAgent").
 */
public class TCAgent {

    private static final String TAG = "stub.TCAgent";

    /**
     * Set by the caller before init; the stand-in logs whatever it is.
     */
    public static boolean LOG_ON = true;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init appId=" + appId + " channelId=" + channelId + " LOG_ON=" + LOG_ON);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        Log.i(TAG, "setReportUncaughtExceptions " + enabled);
    }

    public static void onEvent(Context context, String eventId, String eventLabel, Map<String, Object> eventData) {
        Log.i(TAG, "onEvent " + eventId + " label=" + eventLabel + " " + eventData);
    }

    public static void onError(Context context, Throwable throwable) {
        Log.i(TAG, "onError " + throwable);
    }
}
