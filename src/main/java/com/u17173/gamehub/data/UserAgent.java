/*
 * Builds the User-Agent string once at init and keeps it for SignInterceptor, which appends a
 * timestamp and signature to each request. The value has five parts joined by "||": a fixed
 * prefix, the SDK version, app info, the channel id and device info. App info is the package, app
 * id, version name and packaging timestamp joined by '_'; device info is the OS version,
 * manufacturer and model joined by ';'. getInstance returns null until init runs, and buildAppInfo
 * reads GameHub's InitConfig, which must be set first.
 */
package com.u17173.gamehub.data;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.logger.GameHubLogger;
import com.u17173.gamehub.util.UrlEncodeUtil;

import java.io.UnsupportedEncodingException;

public class UserAgent {

    public static UserAgent instance;

    public String userAgent;

    public UserAgent(Application application, String appId, String channelId) {
        // ua= ua02||sdkver||app_info||channelid||device||
        userAgent = "ua02||" + getSdkVersion() + "||" + buildAppInfo(application, appId) + "||" + channelId + "||" + buildDeviceInfo(application) + "||";
        if (GameHubLogger.getInstance().isDebug()) {
            GameHubLogger.getInstance().d("GP173", "ua=" + userAgent);
        }
    }

    public static UserAgent getInstance() {
        return instance;
    }

    public static void init(Application application, String appId, String channelId) {
        instance = new UserAgent(application, appId, channelId);
    }

    public final String getSdkVersion() {
        return "an_0.3.8";
    }

    public final String buildDeviceInfo(Application application) {
        String OSVer = "android-OS-" + Build.VERSION.RELEASE;
        String deviceBrand = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;

        // 防止UA utf-8编码出现异常
        try {
            // Each part is encoded separately, so a failure replaces only that part with
            // "encode-error" and the rest stays usable.
            OSVer = UrlEncodeUtil.encode(OSVer);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            OSVer = "encode-error";
        }

        try {
            deviceBrand = UrlEncodeUtil.encode(deviceBrand);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            deviceBrand = "encode-error";
        }

        try {
            deviceModel = UrlEncodeUtil.encode(deviceModel);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            deviceModel = "encode-error";
        }

        return OSVer + ";" + deviceBrand + ";" + deviceModel;
    }

    public final String buildAppInfo(Application application, String appId) {
        // app_info="包名_游戏id_版本号_打包时间戳"
        return getPackageName(application) + "_" + appId + "_" + getVersionName(application, "unknown") + "_" + GameHub.getInstance().getInitConfig().packTimestamp;
    }

    public final String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Falls back to defValue only when the package lookup throws; buildAppInfo passes "unknown".
     */
    public final String getVersionName(Context context, String defValue) {
        String name = defValue;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }

    public String getValue() {
        return userAgent;
    }

}
