/*
 * Fans out every SDK lifecycle and business callback to a list of event track platforms. The list
 * is built from the init config by reflection, and in debug mode an EventLogger is added to it.
 * Plain onEvent calls are buffered until onPermissionResultInit runs. After that, the buffered
 * events are replayed in order and later events pass straight through. Role updates are also
 * reported to the server through the data service.
 */
package com.u17173.gamehub.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.config.InitConfig;
import com.u17173.gamehub.data.DataManager;
import com.u17173.gamehub.exception.InstanceException;
import com.u17173.gamehub.extend.GameHubExtend;
import com.u17173.gamehub.logger.EventLogger;
import com.u17173.gamehub.logger.GameHubLogger;
import com.u17173.gamehub.model.Order;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.model.RoleUpdateTimingEnum;
import com.u17173.gamehub.model.SkuDetail;
import com.u17173.gamehub.model.User;
import com.u17173.gamehub.util.InstanceUtil;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GameHub 打点管理器.
 */
public class GameHubEventTracker implements EventTrackPlatform {

    /**
     * Set only by init; getInstance returns null until init has run.
     */
    public static GameHubEventTracker instance;
    /**
     * 打点平台列表
     */
    public List<EventTrackPlatform> platforms = new ArrayList<>();

    /**
     * Created lazily by the first buffered event and set back to null after the replay.
     */
    public List<PendingEvent> pendingEvents;
    /**
     * Switched to true by onPermissionResultInit and never reset in this class.
     */
    public boolean eventsReady;

    public GameHubEventTracker(InitConfig config) {
        if (config.etps != null && !config.etps.isEmpty()) {
            addPlatforms(config.etps);
        }
        // The debug logger is appended after the configured platforms, so it receives each call
        // last.
        if (GameHubLogger.getInstance().isDebug()) {
            EventLogger logger = new EventLogger();
            platforms.add(logger);
        }
    }

    public static GameHubEventTracker getInstance() {
        return instance;
    }

    public static void init(InitConfig config) {
        instance = new GameHubEventTracker(config);
    }

    /**
     * 添加打点等平台.
     *
     * @param list 列表
     */
    public final void addPlatforms(List<InitConfig.EventTrackPlatform> list) {
        // Platforms are added in config order; an entry that fails to instantiate is logged and
        // skipped, and the remaining entries are still loaded.
        for (InitConfig.EventTrackPlatform etp : list) {
            try {
                EventTrackPlatform platform = InstanceUtil.newInstance(etp.className, etp.param);
                platforms.add(platform);
            } catch (InstanceException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (EventTrackPlatform platform : platforms) {
            platform.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onApplicationInit(Application application, InitConfig config) {
        for (EventTrackPlatform platform : platforms) {
            platform.onApplicationInit(application, config);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        for (EventTrackPlatform platform : platforms) {
            platform.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (EventTrackPlatform platform : platforms) {
            platform.onDestroy(activity);
        }
    }

    /**
     * 事件.
     * <p>
     * onPermissionResultInit 回调之前的事件会先缓存，待其回调后再上报。
     *
     * @param context 上下文
     * @param name    事件名
     * @param params  参数
     */
    @Override
    public void onEvent(Context context, String name, Map<String, String> params) {
        // Only onEvent is buffered this way; every other callback is forwarded to the platforms
        // immediately, even before the events become ready.
        if (!eventsReady) {
            if (pendingEvents == null) {
                pendingEvents = new ArrayList<>();
            }
            PendingEvent pendingEvent = new PendingEvent();
            pendingEvent.name = name;
            // The caller's map is stored by reference, and the context is not kept, so a replayed
            // event gets the application as its context.
            pendingEvent.params = params;
            pendingEvents.add(pendingEvent);
        } else {
            for (EventTrackPlatform platform : platforms) {
                platform.onEvent(context, name, params);
            }
        }
    }

    @Override
    public void onException(Context context, Throwable e) {
        for (EventTrackPlatform platform : platforms) {
            platform.onException(context, e);
        }
    }

    @Override
    public void onExitApp(Context context) {
        for (EventTrackPlatform platform : platforms) {
            platform.onExitApp(context);
        }
    }

    @Override
    public void onFinishGuide(Context context, Role role) {
        for (EventTrackPlatform platform : platforms) {
            platform.onFinishGuide(context, role);
        }
        // The extend module is told after all the platforms have been called.
        GameHubExtend.getInstance().onFinishGuide(context, role);
    }

    @Override
    public void onLoginSuccess() {
        for (EventTrackPlatform platform : platforms) {
            platform.onLoginSuccess();
        }
    }

    @Override
    public void onLogoutSuccess() {
        for (EventTrackPlatform platform : platforms) {
            platform.onLogoutSuccess();
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

        for (EventTrackPlatform platform : platforms) {
            platform.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (EventTrackPlatform platform : platforms) {
            platform.onPause(activity);
        }
    }

    @Override
    public void onPayOrder(Order order) {
        for (EventTrackPlatform platform : platforms) {
            platform.onPayOrder(order);
        }
    }

    @Override
    public void onPaySuccess() {
        for (EventTrackPlatform platform : platforms) {
            platform.onPaySuccess();
        }
    }

    @Override
    public void onPermissionResultInit(Application application, InitConfig config) {
        for (EventTrackPlatform platform : platforms) {
            platform.onPermissionResultInit(application, config);
        }
        // The platforms get onPermissionResultInit before any buffered event, and the flag is set
        // before the replay, so events raised during the replay are sent directly.
        eventsReady = true;
        if (pendingEvents != null && pendingEvents.size() > 0) {
            for (PendingEvent pendingEvent : pendingEvents) {
                for (EventTrackPlatform platform : platforms) {
                    // Events are replayed in the order they arrived, and each one goes to every
                    // platform before the next event is sent.
                    platform.onEvent(application, pendingEvent.name, pendingEvent.params);
                }
            }
            // Dropping the list frees the buffered events; onEvent no longer buffers once
            // eventsReady is true.
            pendingEvents = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onResume(Activity activity) {
        for (EventTrackPlatform platform : platforms) {
            platform.onResume(activity);
        }
    }

    @Override
    public void onRoleEvent(Context context, String name, Role role, Map<String, String> params) {
        for (EventTrackPlatform platform : platforms) {
            platform.onRoleEvent(context, name, role, params);
        }
    }

    @Override
    public void onSkuQueryResult(List<SkuDetail> skuDetailList, String queryId) {
        for (EventTrackPlatform platform : platforms) {
            platform.onSkuQueryResult(skuDetailList, queryId);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (EventTrackPlatform platform : platforms) {
            platform.onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (EventTrackPlatform platform : platforms) {
            platform.onStop(activity);
        }
    }

    @Override
    public void onTokenVerifySuccess(User user) {
        for (EventTrackPlatform platform : platforms) {
            platform.onTokenVerifySuccess(user);
        }
    }

    @Override
    public void onUpdateRole(Context context, Role property, RoleUpdateTimingEnum timing) {
        for (EventTrackPlatform platform : platforms) {
            platform.onUpdateRole(context, property, timing);
        }

        // 上报角色到服务器.
        String accountId = GameHub.getInstance().getUser().id;
        // GameHub.getInstance().getUser() is dereferenced, so a user must be present when the role
        // is updated.
        String channelId = GameHubExtend.getInstance().getChannelId();
        // The report runs after all the platforms are notified, and its outcome is ignored, so a
        // failed upload is neither retried nor surfaced.
        DataManager.getInstance().getDataService().reportRole(channelId, accountId, property, new ResponseCallback() {
            @Override
            public void onFail(Throwable e) {
            }

            @Override
            public void onSuccess(Response response) {

            }
        });
    }

}
