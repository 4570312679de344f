/*
 * Reports GameHub SDK callbacks to the ThinkingData analytics SDK. The constructor parses
 * "appId||serverUrl", and onApplicationInit creates the shared SDK instance and RoleOnlineTimer,
 * so it must run before any callback that uses mInstance or the timer. onPermissionResultInit
 * identifies the device and sends a one-time "sdk_active" event. Role creation, entering the game
 * and level-ups log the role in and send "sdk_role", and entering the game also starts the online
 * timer and writes user properties. Generic and role events go out as "sdk_event" and
 * "sdk_role_event".
 */
package com.u17173.gamehub.etp.tkd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.config.InitConfig;
import com.u17173.gamehub.etp.tkd.emulator.EmulatorEvaluation;
import com.u17173.gamehub.etp.tkd.emulator.EmulatorFeatures;
import com.u17173.gamehub.etp.tkd.emulator.EmulatorFeaturesDetector;
import com.u17173.gamehub.etp.tkd.util.NetworkUtil;
import com.u17173.gamehub.event.EventTrackPlatform;
import com.u17173.gamehub.logger.GameHubLogger;
import com.u17173.gamehub.model.Order;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.model.RoleUpdateTimingEnum;
import com.u17173.gamehub.model.SkuDetail;
import com.u17173.gamehub.model.User;
import com.u17173.gamehub.util.LanguageUtil;
import com.u17173.gamehub.util.MapUtil;
import com.u17173.gamehub.util.TimeUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TkdEtp implements EventTrackPlatform {
    private String mAppId;
    private String mServerUrl;
    private ThinkingAnalyticsSDK mInstance;
    private String mLanguage;

    public TkdEtp(String params) {
        String[] strings = params.split("\\|\\|");

        if (strings.length != 2) {
            throw new IllegalArgumentException("TkdEtp params error!");
        }
        mAppId = strings[0];
        mServerUrl = strings[1];
    }

    @Override
    public void onApplicationInit(Application application, InitConfig config) {
        // mInstance stays null until this runs.
        mInstance = ThinkingAnalyticsSDK.sharedInstance(application, mAppId, mServerUrl);

        //获取设备语言
        mLanguage = LanguageUtil.getAcceptLanguage();
        // The timer shares this SDK instance and language for its "sdk_online" reports.
        RoleOnlineTimer.init(mInstance, mLanguage);
    }

    @Override
    public void onPermissionResultInit(Application application, InitConfig config) {
        // The distinct id is set to the device id before the install event, so "sdk_active" is
        // tied to the device.
        mInstance.identify(GameHub.getInstance().getDeviceId());
        uploadInstallIfNeed();
    }

    private void uploadInstallIfNeed() {
        // The flag is saved only after track returns without an exception, so a failed attempt is
        // tried again on the next call.
        String ACTIVE_KEY = "gamehub_tdk_install";
        boolean isInstall = GameHub.getInstance().getSpConfig().readBoolean(ACTIVE_KEY, false);
        if (!isInstall) {
            try {
                JSONObject props = new JSONObject();
                props.put("did", GameHub.getInstance().getDeviceId());
                props.put("event_ts", TimeUtil.getCurrentLocalTimeMillis());
                props.put("language", mLanguage);
                mInstance.track("sdk_active", props);

                GameHub.getInstance().getSpConfig().saveBoolean(ACTIVE_KEY, true);
                printLog("sdk_active", props);
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onTokenVerifySuccess(User user) {

    }

    @Override
    public void onLogoutSuccess() {
        // The timer closes the open period with LOGOUT before ThinkingData's logout clears the
        // account id.
        RoleOnlineTimer.getInstance().onLogout();
        mInstance.logout();
    }

    @Override
    public void onPayOrder(Order order) {
    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onUpdateRole(Context context, Role role, RoleUpdateTimingEnum timing) {
        switch (timing) {
            case ROLE_CREATE:
                // The account id is the role id, so ThinkingData accounts are per role rather than
                // per user.
                mInstance.login(role.id);
                //角色创建
                uploadRole(context, role, 1);
                break;

            case ROLE_ENTER_GAME:
                mInstance.login(role.id);

                // Opens an online period with the user id captured at this moment.
                RoleOnlineTimer.getInstance().onEnterGame(GameHub.getInstance().getUser().id, role);
                //登录游戏
                uploadRole(context, role, 2);
                //设置玩家属性
                setUserProperties(context, role);
                break;

            case ROLE_LEVEL_UP:
                //角色升级
                uploadRole(context, role, 3);
                break;

            default:
                break;
        }
    }

    /**
     * reportType is 1 for create, 2 for enter-game and 3 for level-up; only JSONException is
     * caught here.
     */
    private void uploadRole(Context context, Role role, int reportType) {
        try {
            JSONObject pro = new JSONObject();
            pro.put("did", GameHub.getInstance().getDeviceId());
            pro.put("userid", getUid());
            pro.put("roleid", role.id);
            pro.put("rolename", role.name);
            pro.put("rolelevel", role.level);
            pro.put("roleprofessionid", role.professionId);
            pro.put("rolepower", role.power);
            pro.put("zone_name", role.zoneName);
            pro.put("serverid", role.zoneId);
            pro.put("event_ts", TimeUtil.getCurrentLocalTimeMillis());
            pro.put("event_type", reportType);
            pro.put("language", mLanguage);

            mInstance.track("sdk_role", pro);
            printLog("sdk_role", pro);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * user_set overwrites earlier values, so last_login_ts and last_login_did always reflect the
     * latest enter-game.
     */
    private void setUserProperties(Context context, Role role) {
        try {
            JSONObject pro = new JSONObject();
            pro.put("did", GameHub.getInstance().getDeviceId());
            pro.put("userid", getUid());
            pro.put("roleid", role.id);
            pro.put("device_type", "Android");
            pro.put("producer", Build.MANUFACTURER);
            pro.put("mobile", Build.MODEL);
            // Fixed string rather than a value read from the build.
            pro.put("sdk_version", "0.3.8");
            pro.put("game_version", getVersionName(context, "unknown"));
            pro.put("emulator", getEmulator(context));
            pro.put("os_version", Build.VERSION.RELEASE);
            pro.put("network", NetworkUtil.getNetworkType(context));
            pro.put("language", mLanguage);
            pro.put("last_login_ts", TimeUtil.getCurrentLocalTimeMillis());
            pro.put("last_login_did", GameHub.getInstance().getDeviceId());

            mInstance.user_set(pro);
            printLog("user_set", pro);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the fallback when the package lookup throws NameNotFoundException.
     */
    private String getVersionName(Context context, String unknown) {
        String versionName = unknown;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private int getEmulator(Context context) {
        EmulatorFeatures emulatorFeatures = EmulatorFeaturesDetector.detect(context);
        // Reported as 1 for an emulator and 0 otherwise.
        return EmulatorEvaluation.isEmulator(emulatorFeatures) ? 1 : 0;
    }

    @Override
    public void onEvent(Context context, String event, Map<String, String> params) {
        try {
            JSONObject pro = new JSONObject();
            pro.put("did", GameHub.getInstance().getDeviceId());
            pro.put("userid", getUid());
            pro.put("event_ts", TimeUtil.getCurrentLocalTimeMillis());
            pro.put("event_type", event);
            pro.put("language", mLanguage);
            // The params map is flattened into one string field instead of separate properties.
            pro.put("event_params", MapUtil.toString(params, true));

            mInstance.track("sdk_event", pro);
            printLog("sdk_event", pro);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRoleEvent(Context context, String event, Role role, Map<String, String> params) {
        try {
            JSONObject pro = new JSONObject();
            pro.put("did", GameHub.getInstance().getDeviceId());
            pro.put("userid", getUid());
            // A null role throws NullPointerException, which is caught, and the event is not sent.
            pro.put("roleid", role.id);
            pro.put("rolename", role.name);
            pro.put("rolelevel", role.level);
            pro.put("roleprofessionid", role.professionId);
            pro.put("rolepower", role.power);
            pro.put("zone_name", role.zoneName);
            pro.put("serverid", role.zoneId);
            pro.put("event_ts", TimeUtil.getCurrentLocalTimeMillis());
            pro.put("event_type", event);
            pro.put("language", mLanguage);
            pro.put("event_params", MapUtil.toString(params, true));

            mInstance.track("sdk_role_event", pro);
            printLog("sdk_role_event", pro);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the empty callbacks below send nothing to ThinkingData.
     */
    @Override
    public void onException(Context context, Throwable e) {
    }

    @Override
    public void onExitApp(Context context) {
        // Closes any open online period with MANUAL_EXIT_APPLICATION.
        RoleOnlineTimer.getInstance().onExitApp();
    }

    @Override
    public void onFinishGuide(Context context, Role role) {
    }

    @Override
    public void onSkuQueryResult(List<SkuDetail> skuDetailList, String errorMessage) {
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    private String getUid() {
        User user = GameHub.getInstance().getUser();
        // Null when no user is logged in; org.json's put with a null value removes the key, so
        // "userid" is left out.
        return user == null ? null : user.id;
    }

    private void printLog(String eventName, JSONObject props) {
        // Payloads are logged only when the GameHub logger is in debug mode.
        if (GameHubLogger.getInstance().isDebug()) {
            GameHubLogger.getInstance().d("TkdEtp", eventName + ":" + props.toString());
        }
    }

}
