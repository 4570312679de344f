// Stand-in for the AppsFlyer Android SDK (com.appsflyer), written from the callers in this tree
// (AppsFlyerEtp, UserAgent). Only the members they call.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Logs each call with its data (tag "stub.AppsFlyer"). After startTracking it reports an organic
 * install to the conversion listener given to init, posted to the main looper.
 */
public class AppsFlyerLib {

    private static final String TAG = "stub.AppsFlyer";
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    private AppsFlyerConversionListener mConversionListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public void setAdditionalData(HashMap<String, Object> additionalData) {
        Log.i(TAG, "setAdditionalData " + additionalData);
    }

    public void init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        Log.i(TAG, "init devKey=" + devKey);
        mConversionListener = conversionListener;
    }

    public void startTracking(Application application) {
        Log.i(TAG, "startTracking");
        final AppsFlyerConversionListener listener = mConversionListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Always organic here; the real SDK reports whatever attribution its servers
                    // return, which may be non-organic.
                    Map<String, Object> conversionData = new HashMap<>();
                    conversionData.put("af_status", "Organic");
                    conversionData.put("af_message", "organic install");
                    Log.i(TAG, "onConversionDataSuccess " + conversionData);
                    listener.onConversionDataSuccess(conversionData);
                }
            });
        }
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
    }

    /**
     * A made-up id, kept in SharedPreferences "stubs_appsflyer" so it is stable for one install.
     */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("stubs_appsflyer", Context.MODE_PRIVATE);
        synchronized (sp) {
            String uid = sp.getString("uid", null);
            if (uid == null) {
                uid = UUID.randomUUID().toString();
                sp.edit().putString("uid", uid).commit();
            }
            return uid;
        }
    }
}
