package com.u17173.android.overseas.did.util;

import android.content.Context;
import android.provider.Settings;

public class AndroidIdUtil {

    /**
     * Settings.Secure.ANDROID_ID as the system gives it; may be null or "", which every caller
     * checks.
     */
    public static String getAndroidId(Context context) {
        // The value is read on every call and never cached. Callers handle a null result
        // themselves.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
