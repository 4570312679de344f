package com.u17173.overseas.go.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;

import java.io.File;
import java.util.Map;

/**
 * Walle 渠道包读取、处理 Wrapper.
 */
public final class WalleChannelReader {

    /**
     * 获取指定的渠道信息.
     *
     * @param context
     * @param key     ChannelReader.KEY_CHANNEL 或 ChannelReader.KEY_EXTRA_INFO 或 ChannelReader.KEY_TIMESTAMP 或 自定义 KEY
     * @return
     */
    public static String get(Context context, String key) {
        // Returns null both when the APK carries no channel block and when the key is absent from
        // it.
        String result = null;
        Map<String, String> map = getChannelInfoMap(context);
        if (map != null) {
            result = map.get(key);
        }
        return result;
    }

    /**
     * 获取 APK 路径.
     *
     * @param context
     * @return APK 路径
     */
    public static String getApkPath(Context context) {
        String apkPath = null;
        // Any failure reading the application info is swallowed, so callers see null rather than
        // an exception.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                apkPath = applicationInfo.sourceDir;
            }
        } catch (Throwable ignore) {
        }
        return apkPath;
    }

    /**
     * 获取渠道号.
     *
     * @param context
     * @return
     */
    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    /**
     * 获取渠道号.
     *
     * @param context
     * @param defaultChannel
     * @return
     */
    public static String getChannel(Context context, String defaultChannel) {
        // A found ChannelInfo always wins, even if its channel is null, so the default only
        // applies when no channel block could be read.
        String result = defaultChannel;
        ChannelInfo channelInfo = getChannelInfo(context);
        if (channelInfo != null) {
            result = channelInfo.getChannel();
        }
        return result;
    }

    /**
     * Gets channel info.
     *
     * @param context
     * @return Channel info.
     */
    public static ChannelInfo getChannelInfo(Context context) {
        String apkPath = getApkPath(context);
        // Without a readable APK path there is nothing to parse, so null is returned instead of
        // reading a bogus file.
        return TextUtils.isEmpty(apkPath) ? null : ChannelReader.get(new File(apkPath));
    }

    /**
     * Gets channel info map.
     *
     * @param context
     * @return Channel info map.
     */
    public static Map<String, String> getChannelInfoMap(Context context) {
        String apkPath = getApkPath(context);
        // Same rule as getChannelInfo: an empty path yields null, not an empty map.
        return TextUtils.isEmpty(apkPath) ? null : ChannelReader.getMap(new File(apkPath));
    }
}
