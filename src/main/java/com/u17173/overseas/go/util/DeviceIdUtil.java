/*
 * Returns a quick-login id that stays fixed once it has been chosen. It is the stored value if
 * there is one; otherwise the Android ID is used, or, when that is empty, a random UUID.
 */
package com.u17173.overseas.go.util;

import android.content.Context;

import com.u17173.android.overseas.did.util.AndroidIdUtil;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.config.SpConfig;

import java.util.UUID;

/**
 * DeviceIdUtil
 */
public class DeviceIdUtil {

    public static String KEY = "quick-login-id";

    public static String getQuickLoginId(Context context) {

        SpConfig spConfig = OG173.getInstance().getSpConfig();

        String id = spConfig.readString(KEY, null);
        if (!StringUtil.isNotEmpty(id)) {
            id = AndroidIdUtil.getAndroidId(context);
            if (StringUtil.isNotEmpty(id)) {
                spConfig.saveString(KEY, id);
            } else {
                // Removing the dashes leaves 32 hex characters, and that value is saved so later
                // calls return it.
                id = UUID.randomUUID().toString().replace("-", "");
                spConfig.saveString(KEY, id);
            }
        }

        return id;
    }


}
