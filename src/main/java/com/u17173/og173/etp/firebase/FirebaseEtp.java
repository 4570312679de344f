/*
 * Forwards SDK login, registration and role events to Firebase Analytics as named events whose
 * parameters are string bundles. Every hook that reports anything goes through onEvent into
 * trackEvent; the logout, pay, exception and post-permission hooks do nothing. onApplicationInit
 * must run before events reach Firebase. Until then, trackEvent keeps events in a per-name cache,
 * and the cache is emptied into Firebase just before the first event tracked after initialization.
 */
package com.u17173.og173.etp.firebase;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.u17173.overseas.go.event.EventTrackPlatform;
import com.u17173.overseas.go.model.Order;
import com.u17173.overseas.go.model.Role;
import com.u17173.overseas.go.model.RoleUpdateTimingEnum;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.passport.model.User;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FirebaseEtp implements EventTrackPlatform {

    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Holds events tracked before Firebase is ready, keyed by event name, so a second event with
     * the same name replaces the first; the events are flushed in HashMap order, not call order.
     */
    public Map<String, Bundle> cacheReportEvents = new HashMap<>();

    public FirebaseEtp(String appId) {

    }

    @Override
    public void onApplicationInit(Application application) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    private void trackEvent(String eventId, Map<String, String> properties) {
        Bundle bundle = null;
        // A null or empty property map yields a null bundle, so the event is logged with no
        // parameters.
        if (properties != null && !properties.isEmpty()) {
            bundle = new Bundle();
            Set<String> keys = properties.keySet();
            for (String key : keys) {
                bundle.putString(key, properties.get(key));
            }
        }

        if (mFirebaseAnalytics != null) {
            // Cached events are sent before the current one. Only an event tracked after init
            // triggers this flush; init alone does not.
            if (!cacheReportEvents.isEmpty()) {
                for (String key : cacheReportEvents.keySet()) {
                    mFirebaseAnalytics.logEvent(key, cacheReportEvents.get(key));
                }
                cacheReportEvents.clear();
            }
            mFirebaseAnalytics.logEvent(eventId, bundle);
        } else {
            cacheReportEvents.put(eventId, bundle);
        }
    }

    @Override
    public void afterPermissionResultInit(Application application) {

    }

    @Override
    public void onException(Context context, Throwable ex) {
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
        // The uid comes from the current user held by UserManager, not from the callback
        // arguments; with no user, the event carries no parameters.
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
        // value other than these four sends nothing.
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

            // With a null role only the uid is sent; level is turned into text, so level 30 is
            // sent as the string 30.
            if (role != null) {
                properties.put("roleId", role.id);
                properties.put("level", role.level + "");
            }
            onEvent(context, eventId, properties);
        }
    }

    @Override
    public void onEvent(Context context, String name, Map<String, String> properties) {
        trackEvent(name, properties);
    }
}
