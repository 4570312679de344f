/*
 * Fans out SDK analytics callbacks to every EventTrackPlatform built by reflection from the init
 * config, and keeps one shared instance set by init. Events passed to onEvent before
 * afterPermissionResultInit are held in a map and replayed once that method sets isInit, so that
 * call decides when events start flowing. onPayOrder persists the latest order under TEMP_ORDER,
 * and afterPermissionResultInit reads it back. onUpdateRole forwards to each platform and, when a
 * user is known, uploads the role and sends a one-time level-achieved event for each zone and role
 * pair.
 */
package com.u17173.overseas.go.event;

import android.app.Application;
import android.content.Context;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.config.InitConfig;
import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.overseas.go.exception.InstanceException;
import com.u17173.overseas.go.model.Order;
import com.u17173.overseas.go.model.Role;
import com.u17173.overseas.go.model.RoleUpdateTimingEnum;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.util.InstanceUtil;
import com.u17173.passport.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventTracker implements EventTrackPlatform {

    /**
     * Cache key under which onPayOrder stores the latest order and afterPermissionResultInit reads
     * it back.
     */
    public static final String TEMP_ORDER = "temp_order";

    /**
     * Assigned only by init, so getInstance returns null until init has run.
     */
    public static EventTracker sEventTracker;
    public Order mTempOrder;
    public List<EventTrackPlatform> mPlatforms = new ArrayList<>();
    public boolean isInit;
    /**
     * Events reported before init, keyed by event id; a second report of the same id replaces the
     * first one's parameters, so only the last is replayed.
     */
    public Map<String, Map<String, String>> cacheReportEvents = new HashMap<>();

    /**
     * Platforms are built only when the config lists at least one; otherwise mPlatforms stays
     * empty and every forwarding method does nothing.
     */
    public EventTracker(InitConfig initConfig) {
        if (initConfig.etps != null && !initConfig.etps.isEmpty()) {
            instancePlatforms(initConfig.etps);
        }
    }

    /**
     * 角色升级的时候判断是否有发送过达到等级的记录，如果没有发生过则发送
     *
     * @param role
     */
    private void checkUploadLevel(Context context, Role role) {
        // Example: with an upload level of 10, a role at level 12 qualifies; zone "s1" and id "42"
        // give the flag key "s1_42_finish_level".
        if (role.level >= OG173.getInstance().getInitConfig().getUploadLevel()) {
            String key = getUniqueRoleId(role) + "_finish_level";
            if (!OG173.getInstance().getSpConfig().readBoolean(key, false)) {
                for (EventTrackPlatform eventTrackPlatform : mPlatforms) {
                    eventTrackPlatform.onUpdateRole(context, role, RoleUpdateTimingEnum.ROLE_LEVEL_ACHIEVED);
                }
                // The flag is saved after the platforms are notified, so each zone and role pair
                // triggers ROLE_LEVEL_ACHIEVED only once while the flag stays stored.
                OG173.getInstance().getSpConfig().saveBoolean(key, true);
            }
        }
    }

    @SuppressWarnings("unused")
    public static EventTracker getInstance() {
        return sEventTracker;
    }

    private String getUniqueRoleId(Role role) {
        // zoneId is a String, so the char is appended as text: zone "s1" and id "42" give "s1_42".
        return role.zoneId + '_' + role.id;
    }

    /**
     * A new call replaces the shared instance along with its platforms and any events it has
     * cached.
     */
    public static void init(InitConfig initConfig) {
        sEventTracker = new EventTracker(initConfig);
    }

    /**
     * 实例化事件跟踪平台
     *
     * @param eventTrackPlatforms 配置信息
     */
    @SuppressWarnings({"unchecked"})
    private void instancePlatforms(List<InitConfig.EventTrackPlatform> eventTrackPlatforms) {
        EventTrackPlatform platform;
        // A class that fails with InstanceException is logged and skipped, so later entries are
        // still added; mPlatforms keeps the order of the config list.
        for (InitConfig.EventTrackPlatform item : eventTrackPlatforms) {
            try {
                platform = (EventTrackPlatform) InstanceUtil.newInstance(item.className, item.param);
                // 添加平台
                mPlatforms.add(platform);
            } catch (InstanceException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void afterPermissionResultInit(Application application) {
        // Restores the order that onPayOrder saved in the cache config.
        this.mTempOrder = OG173.getInstance().getCacheConfig().readObject(TEMP_ORDER, Order.class);
        // The flag is set before the replay below so those onEvent calls forward straight to the
        // platforms instead of putting entries back into the map being iterated.
        isInit = true;
        for (EventTrackPlatform eventTrackPlatform : mPlatforms) {
            eventTrackPlatform.afterPermissionResultInit(application);
        }
        // Replay follows HashMap iteration order, not the order in which the events were reported.
        for (String event : cacheReportEvents.keySet()) {
            onEvent(application, event, cacheReportEvents.get(event));
        }
        cacheReportEvents.clear();
    }

    public <T extends EventTrackPlatform> T getPlatformEventTracker(Class<T> cls) {
        EventTrackPlatform item = null;
        for (EventTrackPlatform platform : mPlatforms) {
            // Matches the exact runtime class, so a subclass of cls is not found; with no match
            // the method returns null.
            if (platform.getClass() == cls) {
                item = platform;
                break;
            }
        }
        return (T) item;
    }

    @Override
    public void onApplicationInit(Application application) {
        for (EventTrackPlatform eventTrackPlatform : mPlatforms) {
            eventTrackPlatform.onApplicationInit(application);
        }
    }

    /**
     * Sends the event with an empty parameter map.
     */
    public void onEvent(Context context, String eventId) {
        Map<String, String> map = new HashMap<>();
        onEvent(context, eventId, map);
    }

    @Override
    public void onEvent(Context context, String eventId, Map<String, String> paramsMap) {
        // Before afterPermissionResultInit the event is stored rather than forwarded.
        if (isInit) {
            for (EventTrackPlatform eventTrackPlatform : mPlatforms) {
                eventTrackPlatform.onEvent(context, eventId, paramsMap);
            }
        } else {
            cacheReportEvents.put(eventId, paramsMap);
        }
    }

    @Override
    public void onException(Context context, Throwable throwable) {
        for (EventTrackPlatform eventTrackPlatform : mPlatforms) {
            eventTrackPlatform.onException(context, throwable);
        }
    }

    @Override
    public void onLoginFail(Context context, String type, String errorCode, String errorMsg) {
        for (EventTrackPlatform eventTrackPlatform : mPlatforms) {
            eventTrackPlatform.onLoginFail(context, type, errorCode, errorMsg);
        }
    }

    @Override
    public void onLoginSuccess(Context context, String type, boolean isAutoLogin) {
        for (EventTrackPlatform eventTrackPlatform : mPlatforms) {
            eventTrackPlatform.onLoginSuccess(context, type, isAutoLogin);
        }
    }


    @Override
    public void onLogoutSuccess(Context context) {
        for (EventTrackPlatform eventTrackPlatform : mPlatforms) {
            eventTrackPlatform.onLogoutSuccess(context);
        }
    }

    @Override
    public void onPayOrder(Context context, Order order, String payCurrency) {
        // The field is set before the platforms are notified; a null order clears it in memory but
        // leaves the previously cached order in place, because only a non-null order is saved.
        mTempOrder = order;
        for (EventTrackPlatform eventTrackPlatform : mPlatforms) {
            eventTrackPlatform.onPayOrder(context, order, payCurrency);
        }
        if (mTempOrder != null) {
            OG173.getInstance().getCacheConfig().saveObject(TEMP_ORDER, mTempOrder);
        }
    }

    @Override
    public void onPaySuccess(Context context) {
        for (EventTrackPlatform eventTrackPlatform : mPlatforms) {
            eventTrackPlatform.onPaySuccess(context);
        }
    }

    @Override
    public void onRegisterSuccess(Context context, String type, String uid, String regFrom) {
        for (EventTrackPlatform eventTrackPlatform : mPlatforms) {
            eventTrackPlatform.onRegisterSuccess(context, type, uid, regFrom);
        }
    }

    @Override
    public void onUpdateRole(Context context, Role role, RoleUpdateTimingEnum timing) {
        for (EventTrackPlatform eventTrackPlatform : mPlatforms) {
            eventTrackPlatform.onUpdateRole(context, role, timing);
        }
        // getUser may load the user from the cache config; without a user the role is neither
        // uploaded nor checked for the level event.
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            DataManager.getInstance().getConfigService().uploadRoleInfo(user.id, role.zoneId, role.zoneName,
                    role.id, role.name, role.level, role.professionId, role.professionName, new ResponseCallback<Result>() {
                        @Override
                        public void onFail(Throwable t) {

                        }

                        @Override
                        public void onSuccess(Response<Result> response) {

                        }
                    });
            // The level check runs as soon as the upload is issued, without waiting for its
            // callback, whose result is ignored.
            checkUploadLevel(context, role);
        }
    }

}
