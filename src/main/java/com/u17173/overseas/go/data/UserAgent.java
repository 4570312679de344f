/*
 * Builds one User-Agent string at startup from SDK, app, device-id and device details, and keeps
 * it in a static instance. init must run before getInstance, which otherwise returns null. The
 * sections are joined with "||", and the string also ends with "||". The app section reads OG173's
 * init config, so that config must be available when init is called.
 */
package com.u17173.overseas.go.data;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.appsflyer.AppsFlyerLib;
import com.u17173.android.overseas.did.DeviceIdInfo;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.util.UrlEncodeUtil;

import java.io.UnsupportedEncodingException;

/**
 * User-Agent。
 */
public class UserAgent {

    public static final String SDK_VERSION = "0.7.4";
    public static final String UA_VERSION = "ua02";

    /**
     * Public and settable; replaced on each init call.
     */
    public static UserAgent sUserAgent;

    public String mValue;

    public UserAgent(Application application, String channel, DeviceIdInfo didInfo) {
        // Example shape:
        // ua02||an_0.7.4||pkg_channel_1.2_<timestamp>||did=...,tkio=...||android-OS-11;maker;model||
        // with the values filled in from the device.
        mValue = UA_VERSION + "||" + getSdkInfo() + "||" + getAppInfo(application, channel) + "||" + getDevicesId(application, didInfo) + "||" + getDeviceInfo(application) + "||";
    }

    public static void init(Application application, String channel, DeviceIdInfo didInfo) {
        sUserAgent = new UserAgent(application, channel, didInfo);
    }

    public static UserAgent getInstance() {
        return sUserAgent;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * User-Agent 设备信息
     * <p>
     * 格式：操作系统;制造商;机型
     */
    private String getDeviceInfo(Application application) {
        String osInfo = "android-OS-" + Build.VERSION.RELEASE;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Each field is encoded on its own, so a failure replaces only that field with
        // "encode-error" and keeps the other two.
        try {
            osInfo = UrlEncodeUtil.encode(osInfo);
        } catch (UnsupportedEncodingException e) {
            osInfo = "encode-error";
            e.printStackTrace();
        }
        try {
            manufacturer = UrlEncodeUtil.encode(manufacturer);
        } catch (UnsupportedEncodingException e) {
            manufacturer = "encode-error";
            e.printStackTrace();
        }
        try {
            model = UrlEncodeUtil.encode(model);
        } catch (UnsupportedEncodingException e) {
            model = "encode-error";
            e.printStackTrace();
        }
        // Semicolons separate the fields, and URL encoding turns any semicolon inside a value into
        // an escape, so it cannot be mistaken for a separator.
        return osInfo + ";" + manufacturer + ";" + model;
    }

    private String getAppInfo(Application application, String channel) {
        // 包名_渠道_版本名称_构建时间戳
        return getPackageName(application) + "_" + channel + "_" + getVersionName(application, "unknown") + "_" + OG173.getInstance().getInitConfig().getPackTimestamp();
    }

    private String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns the installed package's versionName, or notFound when the package manager cannot
     * find this package.
     */
    private String getVersionName(Context context, String notFound) {
        String versionName = notFound;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private String getSdkInfo() {
        // Gives "an_0.7.4" with the current constant.
        return "an_" + SDK_VERSION;
    }

    private String getDevicesId(Application application, DeviceIdInfo didInfo) {
        // The ids appear in a fixed order. A null id in didInfo is printed as "null" by string
        // concatenation.
        String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(application.getApplicationContext());
        return "did=" + didInfo.did + ",anid=" + didInfo.anid + ",adid=" + didInfo.adid + ",gaid=" + didInfo.gaid + ",tkio=" + appsFlyerUID;
    }
}
