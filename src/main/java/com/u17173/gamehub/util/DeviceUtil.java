package com.u17173.gamehub.util;

import android.content.Context;

import com.u17173.android.overseas.did.util.AndroidIdUtil;

/**
 * 设备信息工具类。
 */
public class DeviceUtil {

    /**
     * Never null: SignInterceptor builds its nonce with new StringBuilder(androidId), so a
     * missing Android id becomes "".
     */
    public static String getAndroidId(Context context) {
        String androidId = AndroidIdUtil.getAndroidId(context);
        // A null id and an empty id both come back as "", so callers cannot tell them apart.
        return androidId == null ? "" : androidId;
    }
}
