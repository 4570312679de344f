/*
 * Forwards SDK login, registration, role and exception events to TCAgent, which is initialized
 * with the stored app id when the application starts. Reporting hooks build small string property
 * maps and pass them through onEvent into trackEvent, which sends them at once with no caching;
 * the logout, pay and post-permission hooks do nothing. The login and role hooks read the uid from
 * the current UserManager user rather than from their arguments.
 */
package com.u17173.og173.etp.tdgp;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.tendcloud.tenddata.TCAgent;
import com.u17173.overseas.go.event.EventTrackPlatform;
import com.u17173.overseas.go.log.OG173Logger;
import com.u17173.overseas.go.model.Order;
import com.u17173.overseas.go.model.Role;
import com.u17173.overseas.go.model.RoleUpdateTimingEnum;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.passport.model.User;

import java.util.HashMap;
import java.util.Map;

public class TdgpEtp implements EventTrackPlatform {

    public String mAppId;

    public TdgpEtp(String appId){
        mAppId = appId;
    }

    @Override
    public void onApplicationInit(Application application) {
        // TCAgent logging follows the SDK logger's debug flag and is set before init is called.
        TCAgent.LOG_ON = OG173Logger.getInstance().isDebug();
        TCAgent.init(application, mAppId, "");
        // 关闭内置的上报未捕获异常功能
        TCAgent.setReportUncaughtExceptions(false);
    }

    private void trackEvent(Context context, String eventId, Map<String, String> properties) {
        // The string map is copied into an Object-valued map, which is always passed non-null and
        // is empty when properties are null or empty.
        Map<String, Object> properties_new = new HashMap<>();
        if (properties != null && !properties.isEmpty()) {
            properties_new.putAll(properties);
        }
        TCAgent.onEvent(context, eventId, "", properties_new);
    }

    @Override
    public void afterPermissionResultInit(Application application) {

    }

    @Override
    public void onException(Context context, Throwable ex) {

        // Exceptions handed to this hook are reported through TCAgent.onError, while TCAgent's own
        // uncaught-exception reporting is switched off at init.
        TCAgent.onError(context, ex);

    }

    @Override
    public void onLoginFail(Context context, String platform, String failCode, String failMsg) {
        Map<String, String> properties = new HashMap<>(3);
        properties.put("loginType", platform);
        properties.put("failNode", failCode);
        properties.put("failReason", failMsg);
        onEvent(context, "所有情况登陆失败", properties);
    }

    @Override
    public void onRegisterSuccess(Context context, String platform, String uid, String regFrom) {
        Map<String, String> properties = new HashMap<>(1);
        properties.put("uid", uid);
        onEvent(context, "所有情况注册成功", properties);
    }

    @Override
    public void onLoginSuccess(Context context, String platform, boolean isNewUser) {
        User user;
        // With no current user, the event goes out with a null map, which trackEvent replaces with
        // an empty one.
        if ((user = UserManager.getInstance().getUser()) != null) {
            Map<String, String> properties = new HashMap<>(1);
            properties.put("uid", user.id);
            onEvent(context, "所有情况登陆成功", properties);
        } else {
            onEvent(context, "所有情况登陆成功", null);
        }
    }

    @Override
    public void onLogoutSuccess(Context context) {

    }

    @Override
    public void onPayOrder(Context context, Order order, String payCurrency) {

    }

    @Override
    public void onPaySuccess(Context context) {

    }

    @Override
    public void onUpdateRole(Context context, Role role, RoleUpdateTimingEnum timing) {
        String eventId = null;
        // timing must be non-null, since switching on a null enum throws NullPointerException; any
        // other value sends nothing.
        switch (timing) {
            case CREATE_ROLE:
                eventId = "创建角色成功";
                break;
            case ROLE_LEVEL_ACHIEVED:
                eventId = "角色等级达标";
                break;
            case ROLE_ENTER_GAME:
                eventId = "角色进入游戏";
                break;
            case FINISH_GUIDE:
                eventId = "新手引导完成";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(eventId)) {
            Map<String, String> properties = new HashMap<>(3);

            User user;
            if ((user = UserManager.getInstance().getUser()) != null) {
                properties.put("uid", user.id);
            }

            // Without a role, only the uid (when a user exists) is sent; level is stringified, so
            // level 30 is sent as the string 30.
            if (role != null) {
                properties.put("roleId", role.id);
                properties.put("level", role.level + "");
            }
            onEvent(context, eventId, properties);
        }
    }

    @Override
    public void onEvent(Context context, String name, Map<String, String> properties) {
        trackEvent(context, name, properties);
    }
}
