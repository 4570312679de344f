/*
 * Reports BI analytics: a one-time install report, free-form and role-scoped events, role updates,
 * and per-role online time through RoleOnlineTracker. The EventTrackPlatform lifecycle hooks drive
 * it. onApplicationInit creates the tracker, and onPermissionResultInit sets up BiClient and then
 * reports the install. onUpdateRole, onLogoutSuccess and onExitApp open and close online sessions.
 * Failed install and event reports are parked in InstallReporter and RoleEventQueue, and any later
 * successful event report flushes both. The report methods call BiClient.getInstance(), so they
 * rely on onPermissionResultInit having run first.
 */
package com.u17173.gamehub.etp.bi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.config.InitConfig;
import com.u17173.gamehub.data.env.Env;
import com.u17173.gamehub.data.env.OverseasProductEnv;
import com.u17173.gamehub.data.env.ProductEnv;
import com.u17173.gamehub.etp.bi.cache.InstallReporter;
import com.u17173.gamehub.etp.bi.cache.RoleEventQueue;
import com.u17173.gamehub.etp.bi.data.BiClient;
import com.u17173.gamehub.event.EventTrackPlatform;
import com.u17173.gamehub.model.Order;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.model.RoleUpdateTimingEnum;
import com.u17173.gamehub.model.SkuDetail;
import com.u17173.gamehub.model.User;
import com.u17173.gamehub.util.StringUtil;
import com.u17173.gamehub.util.TimeUtil;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;

import java.util.List;
import java.util.Map;

/**
 * BI 数据打点，包含激活、角色更新、事件打点上报。
 */
public class BIEtp implements EventTrackPlatform {
    /**
     * BI endpoint host, always the first "||" part of tpCode.
     */
    public String host;
    /**
     * App id from tpCode, or filled in by getAppId during onPermissionResultInit when tpCode gave
     * none.
     */
    public String appId;

    /**
     * Events whose report failed; created on first use by getEventCache.
     */
    public RoleEventQueue eventCache;
    public InstallReporter installEventCache;

    /**
     * User and role of the last onUpdateRole call, captured for starting an online session.
     */
    public String userId;
    public String roleId;

    /**
     * tpCode is split on the literal "||"; the first part is always the BI host, and an app id is
     * taken only when there are exactly two parts, otherwise it stays null and is resolved later.
     */
    public BIEtp(String tpCode) {
        // The pipes are escaped because an unescaped "|" in a regex means alternation. "h||a"
        // gives two parts and sets appId, "h" gives one, and "h||a||b" gives three, which leaves
        // appId null.
        String[] subItems = tpCode.split("\\|\\|");
        host = subItems[0];
        if (subItems.length == 2) {
            appId = subItems[1];
        }
    }

    public final String getAppId() {
        Env env = GameHub.getInstance().getEnv();
        // Both production environments use the configured app id; every other environment reports
        // under "test".
        if (env instanceof ProductEnv || env instanceof OverseasProductEnv) {
            return GameHub.getInstance().getInitConfig().appId;
        }

        return "test";
    }

    @Override
    public void onPermissionResultInit(Application application, InitConfig initConfig) {
        // This runs only when tpCode supplied no app id; an empty string also counts as missing.
        if (StringUtil.isEmpty(appId)) {
            appId = getAppId();
        }

        // BiClient must exist before reportInstall, which calls BiClient.getInstance().
        BiClient.init(application, host, appId);

        // bi 统计激活
        reportInstall();
    }

    /**
     * 激活逻辑：
     * 1）如果之前有激活成功，就不再激活。
     * 2）如果之前有失败，就获取当时的缓存时间戳，上报缓存的时间戳。
     * 3）之前都没有记录，就以“获取当前时间戳”激活。
     */
    public final void reportInstall() {
        // The "installed" flag is written only by the success callback below, so a failed or
        // pending report leaves the install eligible for another try.
        boolean installed = GameHub.getInstance().getSpConfig().readBoolean("installed", false);
        if (installed) {
            return;
        }

        // A time cached by an earlier failure is resent through InstallReporter, so the first
        // attempt's timestamp is reported instead of the current time.
        if (getInstallEventCache().hasInstallTime()) {
            getInstallEventCache().reportInstall();
        } else {
            // The timestamp is captured before the request so that, on failure, this same moment
            // is saved for the retry.
            long timestamp = TimeUtil.getCurrentLocalTimeMillis();
            BiClient.getInstance().getApi().reportInstall(timestamp, false, new ResponseCallback<String>() {
                @Override
                public void onFail(Throwable e) {
                    getInstallEventCache().saveInstallTime(timestamp);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    GameHub.getInstance().getSpConfig().saveBoolean("installed", true);
                }
            });
        }
    }

    @Override
    public void onCreate(final Activity activity) {

    }

    @Override
    public void onStart(final Activity activity) {

    }

    @Override
    public void onResume(final Activity activity) {

    }

    @Override
    public void onNewIntent(final Activity activity, final Intent intent) {

    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults) {

    }

    @Override
    public void onExitApp(Context context) {
        // Closes and reports the open online period, if there is one.
        RoleOnlineTracker.getInstance().reportExit();
    }

    @Override
    public void onStop(final Activity activity) {

    }

    @Override
    public void onPause(final Activity activity) {

    }

    @Override
    public void onDestroy(final Activity activity) {

    }

    @Override
    public void onApplicationInit(Application application, final InitConfig initConfig) {
        // Creates the tracker singleton; RoleOnlineTracker.getInstance() returns null until this
        // has run.
        RoleOnlineTracker.init(application);
    }

    @Override
    public void onTokenVerifySuccess(final User user) {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLogoutSuccess() {
        RoleOnlineTracker.getInstance().reportLogout();
    }

    @Override
    public void onEvent(final Context context, final String event, final Map<String, String> params) {
        // The uid and time are fixed up front, so a failed event is queued with the moment it
        // happened rather than the time it is resent.
        final String uid = getUserId();
        final long timestamp = TimeUtil.getCurrentLocalTimeMillis();

        BiClient.getInstance().getApi().reportEvent(uid, event, params, timestamp, false, new ResponseCallback() {
            @Override
            public void onFail(Throwable e) {
                // Plain events are queued with a null role.
                getEventCache().enqueueEvent(uid, event, null, params, timestamp);
            }

            @Override
            public void onSuccess(Response response) {
                // A successful report shows the network works, so the cached install and event
                // reports are retried.
                flushCaches();
            }
        });

    }

    @Override
    public void onRoleEvent(final Context context, final String event, final Role role, final Map<String, String> params) {
        // Same flow as onEvent, except the role is reported and kept with any queued copy.
        final String uid = getUserId();
        final long timestamp = TimeUtil.getCurrentLocalTimeMillis();

        BiClient.getInstance().getApi().reportRoleEvent(uid, event, role, params, timestamp, false, new ResponseCallback<String>() {
            @Override
            public void onFail(Throwable e) {
                getEventCache().enqueueEvent(uid, event, role, params, timestamp);
            }

            @Override
            public void onSuccess(Response<String> response) {
                flushCaches();
            }
        });

    }

    @Override
    public void onUpdateRole(final Context context, final Role role, final RoleUpdateTimingEnum timing) {
        userId = getUserId();
        // role must be non-null here, because role.id is dereferenced.
        roleId = role.id;

        // Both callbacks are empty, so a failed role update is neither cached nor retried.
        BiClient.getInstance().getApi().reportRole(userId, role, timing, TimeUtil.getCurrentLocalTimeMillis(), new ResponseCallback<String>() {
            @Override
            public void onFail(Throwable e) {
            }

            @Override
            public void onSuccess(Response<String> response) {
            }
        });

        // Only entering the game starts online timing; other timings only send the role report.
        // Cached online periods from earlier failures are resent at the same point.
        if (timing == RoleUpdateTimingEnum.ROLE_ENTER_GAME) {
            RoleOnlineTracker.getInstance().startSession(userId, roleId);
            RoleOnlineTracker.getInstance().resendCached();
        }
    }

    @Override
    public void onException(final Context context, final Throwable e) {
    }

    @Override
    public void onPayOrder(final Order event) {

    }

    @Override
    public void onFinishGuide(final Context context, final Role role) {

    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onSkuQueryResult(final List<SkuDetail> skuDetailsList, final String errorMsg) {

    }

    /**
     * Returns "" instead of null when there is no user or its id is empty, so the uid sent and
     * queued is never null.
     */
    public final String getUserId() {
        User user = GameHub.getInstance().getUser();
        if (user == null) {
            return "";
        }
        if (StringUtil.isEmpty(user.id)) {
            return "";
        }
        return user.id;
    }

    public final RoleEventQueue getEventCache() {
        if (eventCache == null) {
            eventCache = new RoleEventQueue();
        }
        return eventCache;
    }

    public InstallReporter getInstallEventCache() {
        if (installEventCache == null) {
            installEventCache = new InstallReporter();
        }
        return installEventCache;
    }

    /**
     * Retries the install report first, then the queued events.
     */
    public final void flushCaches() {
        getInstallEventCache().reportInstall();
        getEventCache().flushPending();
    }
}
