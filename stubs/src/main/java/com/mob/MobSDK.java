// Stand-in for MobSDK (com.mob.MobSDK), the base of ShareSDK, written from the caller in this tree
// (SocialPluginImpl). Only the member it calls.
package com.mob;

import android.content.Context;
import android.util.Log;

public class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context, String appKey, String appSecret) {
        Log.i("stub.ShareSDK", "MobSDK.init appKey=" + appKey);
    }
}
