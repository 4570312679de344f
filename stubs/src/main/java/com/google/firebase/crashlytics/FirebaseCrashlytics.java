// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics), written
// from the callers in this tree (GHUser). Only the members they call.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Logs each key and user id it is given (tag "stub.Crashlytics").
 */
public class FirebaseCrashlytics {

    private static final String TAG = "stub.Crashlytics";
    private static final FirebaseCrashlytics sInstance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return sInstance;
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, "setCustomKey " + key + "=" + value);
    }

    public void setUserId(String userId) {
        Log.i(TAG, "setUserId " + userId);
    }
}
