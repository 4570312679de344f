/*
 * Reports whether Google Play services can be used on the device; any status other than SUCCESS,
 * such as missing or out of date, counts as unavailable.
 */
package com.u17173.overseas.go.util;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * 谷歌服务类工具
 */
public class GooglePlayUtil {

    /**
     * 是否可用
     */
    public static boolean isServiceAvailable(Activity activity) {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        return result == ConnectionResult.SUCCESS;
    }
}
