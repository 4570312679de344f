/*
 * Sends SDK events to the BI service through BIDataManager, turning the SDK's Chinese event names
 * into BI event codes and attaching the current user id. onApplicationInit must run first, because
 * every upload uses the BIDataManager set up there. A failed upload is saved to a local cache, and
 * each successful upload then uploads both caches, so saved events are retried. After permissions
 * are handled, a heartbeat config is fetched and a HeartbeatTimer is built, which login and logout
 * then drive. The one-time install event is triggered by AppsFlyerEtp's conversion callback.
 */
package com.u17173.og173.etp.bi;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.og173.etp.bi.data.BIDataManager;
import com.u17173.og173.etp.bi.data.cache.InstallEventCache;
import com.u17173.og173.etp.bi.data.cache.RoleEventCache;
import com.u17173.og173.etp.bi.data.model.HeartbeatConfig;
import com.u17173.og173.etp.bi.util.MapUtil;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.event.EventTrackPlatform;
import com.u17173.overseas.go.model.Order;
import com.u17173.overseas.go.model.Role;
import com.u17173.overseas.go.model.RoleUpdateTimingEnum;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.util.StringUtil;
import com.u17173.overseas.go.util.TimeUtil;
import com.u17173.passport.model.User;

import java.util.HashMap;
import java.util.Map;

public class BIEtp implements EventTrackPlatform {

    public InstallEventCache mInstallEventCache;
    public RoleEventCache mRoleEventCache;
    public HeartbeatConfig mHeartbeatConfig;
    public HeartbeatTimer mHeartbeatTimer;
    public Map<String, String> mEventMapping;
    public String mUrl;

    public BIEtp(String url) {
        mUrl = url;
    }

    /**
     * Built lazily on first use and kept for the life of this object. Its 43 entries match the
     * initial capacity. A name that is not in the map yields null, which onEvent treats as an
     * event BI does not track.
     */
    private Map<String, String> getEventMapping() {
        if (mEventMapping == null) {
            mEventMapping = new HashMap<>(43);
            mEventMapping.put("初始化_完成设备ID读取", "sdk_init_did_success");
            mEventMapping.put("外部触发_开始登录", "invoke_login");
            mEventMapping.put("登录首页_显示登录首页弹窗", "login_show_success");
            mEventMapping.put("登录首页_点击游客登录", "login_fast_click");
            mEventMapping.put("登录首页_完成游客登录", "login_fast_success");
            mEventMapping.put("登录首页_点击邮箱登录", "login_mail_click");
            mEventMapping.put("登录首页_点击Facebook登录", "login_fb_click");
            mEventMapping.put("登录首页_完成Facebook授权", "login_fb_auth_success");
            mEventMapping.put("登录首页_Facebook授权失败", "login_fb_auth_error");
            mEventMapping.put("登录首页_取消Facebook授权", "login_fb_auth_cancel");
            mEventMapping.put("登录首页_完成Facebook登录", "login_fb_success");
            mEventMapping.put("登录首页_点击Google登录", "login_google_click");
            mEventMapping.put("登录首页_完成Google授权", "login_google_auth_success");
            mEventMapping.put("登录首页_Google授权失败", "login_google_auth_error");
            mEventMapping.put("登录首页_取消Google授权", "login_google_auth_cancel");
            mEventMapping.put("登录首页_完成Google登录", "login_google_success");
            mEventMapping.put("账号登录_点击邮箱登录", "account_login_click");
            mEventMapping.put("账号登录_完成邮箱登录", "account_login_success");
            mEventMapping.put("账号登录_点击游客登录", "account_login_fast_click");
            mEventMapping.put("账号登录_完成游客登录", "account_login_fast_success");
            mEventMapping.put("账号登录_点击注册", "account_login_reg_click");
            mEventMapping.put("账号登录_点击Facebook登录", "account_login_fb_click");
            mEventMapping.put("账号登录_完成Facebook登录", "account_login_fb_success");
            mEventMapping.put("账号登录_点击Google登录", "account_login_google_click");
            mEventMapping.put("账号登录_完成Google登录", "account_login_google_success");
            mEventMapping.put("注册_点击注册", "reg_click");
            mEventMapping.put("注册_完成注册", "reg_success");
            mEventMapping.put("支付_调用支付接口", "an_pay_game_click");
            mEventMapping.put("支付_完成GPB支付订单获取", "an_pay_gpb_trade");
            mEventMapping.put("支付_完成GPB支付票据消费", "an_pay_gpb_success");
            mEventMapping.put("自动登录_开始", "auto_login_start");
            mEventMapping.put("自动登录_完成", "auto_login_success");
            mEventMapping.put("外部触发_开始初始化", "sdk_init_start");
            mEventMapping.put("初始化_完成初始化", "sdk_init_success");
            mEventMapping.put("初始化_初始化异常", "sdk_init_failed");
            mEventMapping.put("账号登录_完成Facebook授权", "account_login_fb_auth_success");
            mEventMapping.put("账号登录_Facebook授权失败", "account_login_fb_auth_error");
            mEventMapping.put("账号登录_取消Facebook授权", "account_login_fb_auth_cancel");
            mEventMapping.put("账号登录_完成Google授权", "account_login_google_auth_success");
            mEventMapping.put("账号登录_Google授权失败", "account_login_google_auth_error");
            mEventMapping.put("账号登录_取消Google授权", "account_login_google_auth_cancel");
            mEventMapping.put("本地化_查询币种成功", "local_query_price_success");
            mEventMapping.put("本地化_查询币种失败", "local_query_price_error");
        }
        return mEventMapping;
    }

    /**
     * Runs asynchronously. mHeartbeatTimer stays null until a callback arrives, so a login or
     * logout before then skips the heartbeat. If the request fails, a fallback config with
     * intervalSec 300 and times 6 is used, so a timer is created on both paths.
     */
    private void getHeartbeatConfig() {
        BIDataManager
                .getInstance()
                .getBIService()
                .getHeartbeatConfig(new ResponseCallback<HeartbeatConfig>() {
                    @Override
                    public void onFail(Throwable throwable) {
                        mHeartbeatConfig = new HeartbeatConfig();
                        mHeartbeatConfig.intervalSec = 300;
                        mHeartbeatConfig.times = 6;
                        mHeartbeatTimer = new HeartbeatTimer(mHeartbeatConfig);
                    }

                    @Override
                    public void onSuccess(Response<HeartbeatConfig> response) {
                        mHeartbeatConfig = response.getModel();
                        mHeartbeatTimer = new HeartbeatTimer(mHeartbeatConfig);
                    }
                });
    }


    /**
     * Returns an empty string, never null, when no user is logged in or the user's id is empty.
     * For example, events sent before login go up with uid "".
     */
    private String getUid() {
        User user = UserManager.getInstance().getUser();
        return user == null
                ? ""
                : StringUtil.isEmpty(user.id)
                ? ""
                : user.id;
    }


    /**
     * Called after every successful live upload, so cached install and role events are retried
     * whenever an upload gets through again.
     */
    private void uploadCacheEvent() {
        getInstallEventCache().upload();
        getRoleEventCache().upload();
    }

    private void uploadEvent(final String eventCode, final Map<String, String> params, final long timeMillis) {
        uploadEvent(getUid(), eventCode, params, timeMillis);
    }

    /**
     * The uid is read before the async call, so a cached copy keeps the user who was active when
     * the event happened. On failure, the role is cached together with null params.
     */
    private void uploadRoleEvent(final String eventCode, final Role role, final long timeMillis) {

        final String uid = getUid();

        BIDataManager
                .getInstance()
                .getBIService()
                .uploadRoleEvent(uid, eventCode, role, null, timeMillis, false, new ResponseCallback() {
                    @Override
                    public void onFail(Throwable throwable) {
                        getRoleEventCache().save(uid, eventCode, role, null, timeMillis);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        uploadCacheEvent();
                    }
                });
    }

    /**
     * Generic events that fail are also saved in the role event cache, with a null role and their
     * params. Both kinds of event are therefore retried from the same cache.
     */
    private void uploadEvent(final String uid, final String eventCode, final Map<String, String> params, final long timeMillis) {
        BIDataManager
                .getInstance()
                .getBIService()
                .uploadEvent(uid, eventCode, params, timeMillis, false, new ResponseCallback() {
                    @Override
                    public void onFail(Throwable throwable) {
                        getRoleEventCache().save(uid, eventCode, null, params, timeMillis);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        uploadCacheEvent();
                    }
                });
    }

    /**
     * The "installed" flag in the cache config makes this a one-time event. The flag is set only
     * when the upload succeeds, so after a failure the event is cached, and a later conversion
     * callback sends another install upload.
     */
    private void uploadInstalledIfNeed(final Map<String, String> attributionData) {
        if (!OG173.getInstance().getCacheConfig().readBoolean("installed", false)) {

            // Captured once, so the live upload and any cached copy carry the same install time.
            final long timeMillis = TimeUtil.getCurrentLocalTimeMillis();

            BIDataManager
                    .getInstance()
                    .getBIService()
                    .install(attributionData, timeMillis, false, new ResponseCallback() {
                        @Override
                        public void onFail(Throwable throwable) {
                            getInstallEventCache().save(attributionData, timeMillis);
                        }

                        @Override
                        public void onSuccess(Response response) {
                            OG173.getInstance().getCacheConfig().saveBoolean("installed", true);
                        }
                    });
        }
    }

    @Override
    public void afterPermissionResultInit(Application application) {
        // Depends on BIDataManager having already been initialised by onApplicationInit.
        getHeartbeatConfig();
    }

    /**
     * Created on first use and then reused by every later save and cache upload.
     */
    public InstallEventCache getInstallEventCache() {
        if (this.mInstallEventCache == null) {
            this.mInstallEventCache = new InstallEventCache();
        }

        return this.mInstallEventCache;
    }

    public RoleEventCache getRoleEventCache() {

        if (this.mRoleEventCache == null) {
            this.mRoleEventCache = new RoleEventCache();
        }

        return this.mRoleEventCache;
    }

    @Override
    public void onApplicationInit(Application application) {
        // Has to run before any event method, because every upload and the heartbeat request go
        // through the BIDataManager set up here.
        BIDataManager.init(application, mUrl);
    }

    @Override
    public void onEvent(Context context, String eventName, Map<String, String> params) {
        // Names that are not in the mapping are dropped without an upload. For example, "自动登录_完成"
        // becomes auto_login_success, while an unknown name gives null and returns early.
        String eventCode = getEventMapping().get(eventName);
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        uploadEvent(eventCode, params, TimeUtil.getCurrentLocalTimeMillis());
    }

    @Override
    public void onException(Context context, Throwable cause) {

    }

    @Override
    public void onLoginFail(Context context, String loginType, String failNode, String failReason) {
        // Sends login_error with the login type, the step that failed and the reason. Null
        // arguments are stored as null values.
        Map<String, String> params = new HashMap<>(3);
        params.put("loginType", loginType);
        params.put("failNode", failNode);
        params.put("failReason", failReason);
        uploadEvent("login_error", params, TimeUtil.getCurrentLocalTimeMillis());
    }

    @Override
    public void onLoginSuccess(Context context, String loginType, boolean newUser) {

        // The timer exists only after the heartbeat config callback, and it is driven only when
        // enable() returns true. The login event is sent in either case.
        if (mHeartbeatTimer != null && mHeartbeatTimer.enable()) {
            mHeartbeatTimer.onLogin();
        }
        uploadEvent("all_login_success", null, TimeUtil.getCurrentLocalTimeMillis());
    }

    @Override
    public void onLogoutSuccess(Context context) {

        if (mHeartbeatTimer != null && mHeartbeatTimer.enable()) {
            mHeartbeatTimer.onLogout();
        }
    }

    @Override
    public void onPayOrder(Context context, Order order, String payCurrency) {

    }

    @Override
    public void onPaySuccess(Context context) {

    }

    @Override
    public void onRegisterSuccess(Context context, String regType, String uid, String regFrom) {
        // Uses the uid given with the registration rather than getUid().
        uploadEvent(uid, "all_reg_success", null, TimeUtil.getCurrentLocalTimeMillis());
    }

    @Override
    public void onUpdateRole(Context context, Role role, RoleUpdateTimingEnum timing) {
        // Each handled timing maps to a RoleEventName code and sends the full role. ROLE_UP_LEVEL
        // and any other timing send nothing here.
        switch (timing) {
            case CREATE_ROLE:
                uploadRoleEvent(RoleEventName.CREATE_ROLE, role, TimeUtil.getCurrentLocalTimeMillis());
                break;
            case ROLE_ENTER_GAME:
                uploadRoleEvent(RoleEventName.ENTER_GAME, role, TimeUtil.getCurrentLocalTimeMillis());
                break;
            case FINISH_GUIDE:
                uploadRoleEvent(RoleEventName.FINISH_GUIDE, role, TimeUtil.getCurrentLocalTimeMillis());
                break;
            case ROLE_LEVEL_ACHIEVED:
                uploadRoleEvent(RoleEventName.FINISH_LEVEL, role, TimeUtil.getCurrentLocalTimeMillis());
                break;
            default:
                break;
        }
    }

    /**
     * 第三方归因数据平台更新了数据，要把第三方数据上传给 BI
     */
    public void uploadInstallOnAFConversionDataFinish(Map<String, Object> attributionData) {
        // Called from AppsFlyerEtp's conversion listener. The values are converted to strings
        // before the one-time install upload.
        uploadInstalledIfNeed(MapUtil.objectMapToStringMap(attributionData));
    }
}
