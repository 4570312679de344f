/*
 * Reports whether the active network is available; a null context, a missing connectivity service
 * or no active network all give false.
 */
package com.u17173.gamehub.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类。
 */
public class NetworkUtil {

    /**
     * 检测网络是否可用。
     * @param context 上下文。
     * @return 网络是否可用。
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                // The answer is NetworkInfo.isAvailable of the active network, which is a looser
                // condition than isConnected.
                return info.isAvailable();
            }
        }

        return false;
    }
}
