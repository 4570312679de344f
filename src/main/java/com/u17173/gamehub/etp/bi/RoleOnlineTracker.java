/*
 * Measures how long a role stays in game and reports the time in periods. startSession opens a
 * period, and background entry, exit, logout or the hourly timer closes it with a report. The
 * timer and foreground entry then open the next period. Each report is stored in the
 * "BI173-Online" preferences, keyed by its start time, before it is sent and is removed on
 * success, so resendCached can retry failed ones. started means a role is in game; a non-null
 * startTs means a period is open.
 */
package com.u17173.gamehub.etp.bi;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.u17173.gamehub.AppLifecycle;
import com.u17173.gamehub.etp.bi.data.BiClient;
import com.u17173.gamehub.etp.bi.data.model.ReportType;
import com.u17173.gamehub.etp.bi.data.model.RoleOnline;
import com.u17173.gamehub.logger.GameHubLogger;
import com.u17173.gamehub.util.EasyTimer;
import com.u17173.gamehub.util.TimeUtil;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.json.EasyJson;
import com.u17173.json.exception.ModelConvertException;

import java.util.Map;

public class RoleOnlineTracker implements AppLifecycle.Listener {
    /**
     * Singleton set by init; null until init runs.
     */
    public static RoleOnlineTracker instance;

    public String userId;
    public String roleId;

    public SharedPreferences preferences;

    /**
     * Start of the open period in seconds, as a string; it also serves as the preferences key for
     * that period's record.
     */
    public String startTs;
    public boolean started;
    public EasyTimer timer;

    public static RoleOnlineTracker getInstance() {
        return instance;
    }

    public static void init(Application application) {
        instance = new RoleOnlineTracker(application);
    }

    public RoleOnlineTracker(Application application) {
        AppLifecycle.getInstance().add(this);
        preferences = application.getSharedPreferences("BI173-Online", Context.MODE_PRIVATE);

        // 启动上报定时器
        timer = new EasyTimer();
        // The timer first fires after one hour and then every hour. For example, a period that
        // started at 1000 s and reaches a tick at 4600 s is reported as 1000–4600, and the next
        // period starts at 4600.
        timer.start(3600 * 1000L, 3600 * 1000L, new EasyTimer.Callback() {
            @Override
            public void onTime() {
                if (startTs == null) {
                    return;
                }

                if (!started) {
                    return;
                }

                // 定时上报
                reportSession(ReportType.TIMED_TASK);
                startTs = TimeUtil.getTimeSecond();
            }
        });
    }

    /**
     * Returns null when the JSON does not convert, and resendCached skips such entries.
     */
    public final RoleOnline parseOnline(String json) {
        try {
            return EasyJson.toModel(json, RoleOnline.class);
        } catch (ModelConvertException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void intoForeground() {
        // Once logout has cleared started, returning to the foreground does not reopen a period.
        if (!started) {
            return;
        }

        // 初始化开始时间
        startTs = TimeUtil.getTimeSecond();
    }

    @Override
    public void intoBackground() {
        if (startTs == null) {
            return;
        }

        if (!started) {
            return;
        }

        // 进入后台
        reportSession(ReportType.INTO_BACKGROUND);
        // Clearing startTs leaves time spent in the background uncounted, and timer ticks skip
        // until the next foreground entry.
        startTs = null;
    }

    public void reportExit() {
        if (startTs == null) {
            return;
        }

        if (!started) {
            return;
        }

        // 退出游戏
        reportSession(ReportType.MANUAL_EXIT_APPLICATION);
        startTs = null;
    }

    public final void reportSession(int reportType) {
        RoleOnline online = new RoleOnline();
        online.uid = userId;
        online.roleId = roleId;
        online.startTs = startTs;
        // The end time is the moment of reporting, and save=true persists the record before it is
        // sent.
        online.endTs = TimeUtil.getTimeSecond();
        online.reportType = reportType;
        sendOnline(online, true);
    }

    public final void removeOnline(RoleOnline online) {
        SharedPreferences.Editor e = preferences.edit();
        // Uses the same startTs key that saveOnline wrote.
        e.remove(online.startTs);
        e.commit();
    }

    /**
     * 上报在线时长，上报成功后删除本地缓存的记录。
     *
     * @param save 是否先缓存到本地
     */
    public final void sendOnline(final RoleOnline online, boolean save) {
        if (save) {
            saveOnline(online);
        }

        // The second argument is true only for records resent from the cache.
        BiClient.getInstance().getApi().reportOnline(online, !save, new ResponseCallback() {
            @Override
            public void onSuccess(Response response) {
                // The local copy is deleted only on success, so a failed send stays cached for
                // resendCached.
                removeOnline(online);
                if (GameHubLogger.getInstance().isDebug()) {
                    long startTs = Long.parseLong(online.startTs);
                    long endTs = Long.parseLong(online.endTs);
                    // Duration in seconds, because both timestamps come from getTimeSecond.
                    long duration = endTs - startTs;
                    GameHubLogger.getInstance().d("RoleOnlineTimer", "上报时长=" + duration);
                }
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }

    public void startSession(String userId, String roleId) {
        started = true;
        this.userId = userId;
        this.roleId = roleId;
        // This replaces any open period's start time without reporting that period.
        startTs = TimeUtil.getTimeSecond();
    }

    public void reportLogout() {
        if (startTs == null) {
            // No period is open, but the role has still left: foreground and timer events must
            // not open a new period for it.
            started = false;
            return;
        }
        if (!started) {
            return;
        }

        // started is cleared first, so foreground entry and timer ticks stop opening periods after
        // logout.
        started = false;
        // 登出
        reportSession(ReportType.LOGOUT);
        startTs = null;
    }

    public final void saveOnline(RoleOnline online) {
        try {
            String json = EasyJson.toJson(online);
            SharedPreferences.Editor e = preferences.edit();
            // If conversion fails, nothing is cached, but sendOnline still sends the record.
            e.putString(online.startTs, json);
            e.commit();
        } catch (ModelConvertException e) {
            e.printStackTrace();
        }
    }

    public void resendCached() {
        Map<String, ?> map = preferences.getAll();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // The cast holds because saveOnline is the only code shown writing to this file, and
            // it writes JSON strings.
            RoleOnline online = parseOnline((String) entry.getValue());
            if (online == null) {
                continue;
            }
            // save=false keeps the record from being written again; its key is removed when the
            // send succeeds.
            sendOnline(online, false);
        }
    }
}
