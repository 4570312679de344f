/*
 * Builds JSON snapshots of the host app, the device and push-token state, grouped under
 * APPLICATION, HARDWARE and OTHER objects plus an optional CUSTOMDATA string. Three builders
 * produce the same shape. One needs no Context. One also reads storage, battery, carrier, network
 * type and device identifiers. A web variant is tried first by the public string entry point,
 * which falls back to the context-free one. Values come from the ElvaServiceController and
 * ElvaData singletons, DeviceLocalInfoService and ABMqttUtil.netIp at call time, and the private
 * helpers turn the sticky battery broadcast and the connectivity service into display strings.
 */
package com.miraro.chatbot.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.miraro.chatbot.controller.ElvaServiceController;
import com.miraro.chatbot.data.ElvaData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; every method is static and recomputes its values from system services
 * and SDK singletons on each call.
 */
public final class DeviceUtils {
    /**
     * Scales the raw EXTRA_LEVEL reading by EXTRA_SCALE into a whole percentage, e.g. level 45 of
     * scale 100 gives 45.0 and returns "45%".
     */
    private static String getBatteryLevel(Intent batteryChangeIntent)
    {
        int l = batteryChangeIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int s = batteryChangeIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Multiplying by 100.0f first forces float arithmetic, so integer division does not drop
        // the fraction before scaling.
        float level = (l * 100.0f) / s;
        // The int cast truncates rather than rounds: level 2 of scale 3 gives 66.67 and returns
        // "66%".
        return (int)level + "%";
    }


    private static String getBatteryStatus(Intent batteryChangeIntent)
    {
        int s = batteryChangeIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as Charging, so any other status reports Not charging,
        // including the -1 default used when the extra is absent.
        boolean isCharging = s == BatteryManager.BATTERY_STATUS_CHARGING ||
                s == BatteryManager.BATTERY_STATUS_FULL;
        return isCharging ? "Charging" : "Not charging";
    }

    /**
     * Returns the active network's type name, such as "WIFI" or "MOBILE". It returns "Unknown"
     * when the connectivity service or an active network is unavailable. Callers wrap it in a
     * SecurityException catch because reading network state needs the network-state permission.
     */
    private static String getNetworkType(Context context)
    {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connMgr){
            return "Unknown";
        }
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (null != info) {
            return info.getTypeName();
        }
        else {
            return "Unknown";
        }
    }

    /**
     * Builds the minimal snapshot without a Context, so it carries only app identity, model,
     * language, versions, IP and push tokens. Every Exception is swallowed, so a failure before
     * root is created makes it return null.
     */
    public static JSONObject getPhoneDefaultInfo() {
        JSONObject root = null;
        JSONObject application = new JSONObject();
        JSONObject hardware = new JSONObject();
        JSONObject other = new JSONObject();
        try {
            application.put("Name", ElvaServiceController.getInstance().getManufacturerInfo().getHostAppName());
            application.put("Application_Identifier", ElvaServiceController.getInstance().getManufacturerInfo().getHostPackageName());
            application.put("Application_Version", ElvaServiceController.getInstance().getManufacturerInfo().getHostAppVersion());
            hardware.put("Device_Model", Build.MODEL);
            other.put("Platform", "android");
            other.put("Language",ElvaData.getInstance().getUserLanguage());
            // Country_Code here holds the user language value, since this builder consults no
            // TelephonyManager.
            other.put("Country_Code",ElvaData.getInstance().getUserLanguage());
            other.put("SDK_Version", Constants.SDK_VERSION);
            other.put("sdkVersionDetail", Constants.SDK_VERSION_DETAIL);
            other.put("IPAddress", ABMqttUtil.netIp);
            other.put("OS_Version", Build.VERSION.RELEASE);
            // Token precedence: a non-empty user-info device token wins. Otherwise platform code 2
            // supplies the MQTT push token, and any other code sends an empty string, so the key
            // is always present.
            if(!CommonUtils.isEmpty(ElvaServiceController.getInstance().getUserInfo().getDeviceToken())){
                other.put("DeviceToken", ElvaServiceController.getInstance().getUserInfo().getDeviceToken());
            }
            else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 2){
                other.put("DeviceToken", "");
            }
            else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 2){
                other.put("DeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            }

            // JDeviceToken and GeTuiDeviceToken carry the push token only for platform codes 3 and
            // 4 respectively, and an empty string otherwise. With code 3 and no user token the
            // result is DeviceToken "", JDeviceToken set and GeTuiDeviceToken "".
            if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 3){
                other.put("JDeviceToken","");
            }
            else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 3){
                other.put("JDeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            }

            if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 4){
                other.put("GeTuiDeviceToken","");
            }
            else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 4){
                other.put("GeTuiDeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            }

            // root is created only after every field group is filled, so a failure in any earlier
            // put returns null rather than a partial object.
            root = new JSONObject();
            // CUSTOMDATA is added only when non-null and non-empty, so consumers must treat the
            // key as optional.
            if(null != ElvaServiceController.getInstance().getUserInfo().getCustomData()
                    && !ElvaServiceController.getInstance().getUserInfo().getCustomData().equals("")) {
                root.put("CUSTOMDATA", ElvaServiceController.getInstance().getUserInfo().getCustomData());
            }
            root.put("APPLICATION",application);
            root.put("HARDWARE",hardware);
            root.put("OTHER",other);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Builds the fullest snapshot. Beyond the default fields it adds ServerId, advertising and
     * device ids, parseRegisterId, battery, carrier, SIM country and network type, plus storage
     * sizes when permissionFlag is set.
     */
    public static JSONObject getPhoneInfo(Context context)
    {
        JSONObject root = null;
        JSONObject application = new JSONObject();
        JSONObject hardware = new JSONObject();
        JSONObject other = new JSONObject();
        try {
            application.put("Name", ElvaServiceController.getInstance().getManufacturerInfo().getHostAppName());
            application.put("Application_Identifier", ElvaServiceController.getInstance().getManufacturerInfo().getHostPackageName());
            application.put("Application_Version", ElvaServiceController.getInstance().getManufacturerInfo().getHostAppVersion());
            application.put("ServerId", ElvaServiceController.getInstance().getUserInfo().getServerId());

            hardware.put("AdvertiseId", ElvaServiceController.getInstance().getDeviceInfo().getAdvertiseId());
            hardware.put("DeviceId", ElvaServiceController.getInstance().getDeviceInfo().getDeviceId());
            hardware.put("Device_Model", Build.MODEL);


            other.put("OS_Version", Build.VERSION.RELEASE);
            other.put("Platform", "android");
            other.put("Language",ElvaData.getInstance().getUserLanguage());
            other.put("SDK_Version", Constants.SDK_VERSION);
            other.put("sdkVersionDetail", Constants.SDK_VERSION_DETAIL);
            other.put("IPAddress", ABMqttUtil.netIp);
            other.put("parseRegisterId",ElvaServiceController.getInstance().getUserInfo().getParseId());
            if(!CommonUtils.isEmpty(ElvaServiceController.getInstance().getUserInfo().getDeviceToken())){
                other.put("DeviceToken", ElvaServiceController.getInstance().getUserInfo().getDeviceToken());
            }
            else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 2){
                other.put("DeviceToken", "");
            }
            else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 2){
                other.put("DeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            }

            if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 3){
                other.put("JDeviceToken","");
            }
            else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 3){
                other.put("JDeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            }

            if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 4){
                other.put("GeTuiDeviceToken","");
            }
            else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 4){
                other.put("GeTuiDeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            }

            // Storage figures are gated on the controller's permissionFlag; without it the two
            // space keys are absent.
            if(ElvaServiceController.getInstance().permissionFlag){
                StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
                double freeSpace = 0 ;
                double totalSpace = 0;
                // The long-returning StatFs getters exist from API 18 on. The older branch casts
                // the block count to long before multiplying so the byte total cannot overflow
                // int.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // Bytes are divided by 2^30 and rounded to two decimals. For example,
                    // 5,000,000 available blocks of 4096 bytes is 20,480,000,000 bytes, or 19.0735
                    // GB; times 100 that rounds to 1907, giving 19.07.
                    freeSpace = Math.round(statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1073741824.0 * 100) / 100.0;
                    totalSpace = Math.round(statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 1073741824.0 * 100) / 100.0;
                } else {
                    freeSpace = Math.round((long) statFs.getAvailableBlocks() * statFs.getBlockSize() / 1073741824.0 * 100) / 100.0;
                    totalSpace = Math.round((long) statFs.getBlockCount() * statFs.getBlockSize() / 1073741824.0 * 100) / 100.0;
                }
                hardware.put("Free_Space_Phone", freeSpace + " GB");
                hardware.put("Total_Space_Phone", totalSpace + " GB");
            }
            // Registering a null receiver for the sticky battery broadcast returns the last
            // ACTION_BATTERY_CHANGED intent without keeping a registration, or null if none
            // exists.
            Intent battery_status = context.registerReceiver(
                    null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            if (null != battery_status) {
                String battery_level = getBatteryLevel(battery_status);
                hardware.put("Battery_Level", battery_level);
                String battery_status_string = getBatteryStatus(battery_status);
                hardware.put("Battery_Status", battery_status_string);
            }
            TelephonyManager tM = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(null != tM) {
                String mCarrier = tM.getNetworkOperatorName();
                other.put("Carrier", mCarrier);
                // Country_Code here is the SIM country ISO rather than the user language the
                // default builder uses.
                other.put("Country_Code", tM.getSimCountryIso());

            }
            // The inner catch keeps a missing network-state permission from discarding the whole
            // snapshot; only Network_Type is skipped.
            try {
                String networkType = DeviceUtils.getNetworkType(context);
                other.put("Network_Type", networkType);
            }catch (SecurityException e) {
                e.printStackTrace();
            }

        // From here on root exists, so an exception in the remaining puts returns a root missing
        // some groups instead of null.
        root = new JSONObject();
            if(null != ElvaServiceController.getInstance().getUserInfo().getCustomData()
                    && !ElvaServiceController.getInstance().getUserInfo().getCustomData().equals("")) {
                root.put("CUSTOMDATA", ElvaServiceController.getInstance().getUserInfo().getCustomData());
            }
            root.put("APPLICATION",application);
            root.put("HARDWARE",hardware);
            root.put("OTHER",other);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }
    /**
     * Falls back to the default phone info when the full phone info is empty.
     */
    public static String getGameInfoPhoneInfoForWeb(Context context){
        // A null context makes getPhoneInfoForWeb return null, which becomes an empty string here
        // and triggers the context-free default.
        JSONObject phoneInfoJson = getPhoneInfoForWeb(context);
        String phoneInfo = phoneInfoJson == null ? "" : phoneInfoJson.toString();

        if(CommonUtils.isEmpty(phoneInfo))
        {
            JSONObject defaultInfoJson = getPhoneDefaultInfo();
            phoneInfo = defaultInfoJson == null ? "" : defaultInfoJson.toString();
            if(CommonUtils.isEmpty(phoneInfo))
            {
                phoneInfo = "";
            }
        }

        return phoneInfo;
    }

    /**
     * Web variant of getPhoneInfo: it has no storage, device ids, ServerId or parseRegisterId, and
     * it returns null for a null context.
     */
    private static JSONObject getPhoneInfoForWeb(Context context)
    {
        if(context == null)
        {
            return null;
        }
        JSONObject root = null;
        JSONObject application = new JSONObject();
        JSONObject hardware = new JSONObject();
        JSONObject other = new JSONObject();
        try {
            if(ElvaServiceController.getInstance().permissionFlag) {
                // Battery reads are gated on permissionFlag here, whereas getPhoneInfo reads them
                // unconditionally.
                Intent battery_status = context.registerReceiver(
                        null,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

                if (null != battery_status) {
                    String battery_level = DeviceUtils.getBatteryLevel(battery_status);
                    hardware.put("Battery_Level", battery_level);
                    String battery_status_string = DeviceUtils.getBatteryStatus(battery_status);
                    hardware.put("Battery_Status", battery_status_string);
                }
            }
            application.put("Name", ElvaServiceController.getInstance().getManufacturerInfo().getHostAppName());
            application.put("Application_Identifier", ElvaServiceController.getInstance().getManufacturerInfo().getHostPackageName());
            application.put("Application_Version", ElvaServiceController.getInstance().getManufacturerInfo().getHostAppVersion());
            hardware.put("Device_Model", Build.MODEL);
            other.put("OS_Version", Build.VERSION.RELEASE);
            other.put("Platform", "android");
            other.put("Language",ElvaData.getInstance().getUserLanguage());
            // This language-based Country_Code is replaced below by the SIM country when
            // TelephonyManager is available, because put overwrites an existing key.
            other.put("Country_Code",ElvaData.getInstance().getUserLanguage());
            other.put("SDK_Version", Constants.SDK_VERSION);
            other.put("sdkVersionDetail", Constants.SDK_VERSION_DETAIL);
            other.put("IPAddress", ABMqttUtil.netIp);

            // Same token precedence as the other builders: user-info token first, then the push
            // token only for platform codes 2, 3 and 4 under their respective keys.
            if(!CommonUtils.isEmpty(ElvaServiceController.getInstance().getUserInfo().getDeviceToken())){
                other.put("DeviceToken", ElvaServiceController.getInstance().getUserInfo().getDeviceToken());
            }
            else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 2){
                other.put("DeviceToken", "");
            }
            else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 2){
                other.put("DeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            }
            if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 3){
                other.put("JDeviceToken","");
            }
            else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 3){
                other.put("JDeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            }
            if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 4){
                other.put("GeTuiDeviceToken","");
            }
            else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 4){
                other.put("GeTuiDeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            }
            TelephonyManager tM = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(null != tM) {
                String mCarrier = tM.getNetworkOperatorName();
                other.put("Carrier", mCarrier);
                other.put("Country_Code", tM.getSimCountryIso());
            }
            try {
                String networkType = DeviceUtils.getNetworkType(context);
                other.put("Network_Type", networkType);
            }catch (SecurityException e) {

                e.printStackTrace();
            }

            root = new JSONObject();
            if(null != ElvaServiceController.getInstance().getUserInfo().getCustomData()
                    && !ElvaServiceController.getInstance().getUserInfo().getCustomData().equals("")) {
                root.put("CUSTOMDATA", ElvaServiceController.getInstance().getUserInfo().getCustomData());
            }
            root.put("APPLICATION",application);
            root.put("HARDWARE",hardware);
            root.put("OTHER",other);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }
}
