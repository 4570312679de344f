/*
 * Keeps the single device id string in a private SharedPreferences file; getDid returns null until
 * saveDid has stored one.
 */
package com.u17173.android.overseas.did.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtil {

    private static final String DID_CACHE = "did_cache";
    private static final String DID_KEY = "did";

    public static String getDid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(DID_CACHE, Context.MODE_PRIVATE);
        return prefs.getString(DID_KEY, null);
    }

    public static void saveDid(Context context, String did) {
        SharedPreferences prefs = context.getSharedPreferences(DID_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DID_KEY, did);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
