// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), written from
// the callers in this tree (FirebaseEtp, OG173). Only the members they call.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Logs each event with its parameters (tag "stub.Firebase").
 */
public class FirebaseAnalytics {

    private static final String TAG = "stub.Firebase";
    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        // Names and parameters go unchecked here; Firebase rejects invalid event names.
        StringBuilder sb = new StringBuilder("logEvent ").append(name).append(" {");
        if (params != null) {
            boolean first = true;
            for (String key : params.keySet()) {
                sb.append(first ? "" : ", ").append(key).append('=').append(params.get(key));
                first = false;
            }
        }
        Log.i(TAG, sb.append('}').toString());
    }
}
