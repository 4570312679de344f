// Stand-in for the ThinkingData Android SDK (cn.thinkingdata.android.ThinkingAnalyticsSDK), written
// from the callers in this tree (TkdEtp, RoleOnlineTimer). Only the members they call.
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs each call with its data (tag "stub.ThinkingData"). One instance per app id.
 */
public class ThinkingAnalyticsSDK {

    private static final String TAG = "stub.ThinkingData";
    private static final Map<String, ThinkingAnalyticsSDK> sInstances = new HashMap<>();

    private final String mAppId;

    private ThinkingAnalyticsSDK(String appId) {
        mAppId = appId;
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        synchronized (sInstances) {
            ThinkingAnalyticsSDK instance = sInstances.get(appId);
            if (instance == null) {
                Log.i(TAG, "sharedInstance appId=" + appId + " serverUrl=" + serverUrl);
                instance = new ThinkingAnalyticsSDK(appId);
                sInstances.put(appId, instance);
            }
            return instance;
        }
    }

    public void identify(String distinctId) {
        Log.i(TAG, "[" + mAppId + "] identify " + distinctId);
    }

    public void login(String accountId) {
        Log.i(TAG, "[" + mAppId + "] login " + accountId);
    }

    public void logout() {
        Log.i(TAG, "[" + mAppId + "] logout");
    }

    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, "[" + mAppId + "] track " + eventName + " " + properties);
    }

    public void user_set(JSONObject properties) {
        Log.i(TAG, "[" + mAppId + "] user_set " + properties);
    }
}
