/*
 * Reports whether an app is installed and launchable by asking the package manager for its launch
 * intent. A null intent, or any exception thrown, counts as not valid.
 */
package com.u17173.gamehub.plugin.social;

import android.content.Context;
import android.content.Intent;

public class SocialUtil {
    /**
     * 通过包名检查客户端是否有效
     *
     * @param context     上下文对象
     * @param packageName 包名
     * @return 是否有效
     */
    public static boolean isClientValid(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            return intent != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
