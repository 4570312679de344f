/*
 * Measures how long a role stays online and reports each period as a ThinkingData "sdk_online"
 * event. One instance is built by init, fetched by getInstance and registered with AppLifecycle
 * for background and foreground changes. A period opens when mStartTs is stamped: on enter-game,
 * on returning to the foreground while in game, or right after each hourly report. It closes on
 * logout, on app exit, on going to the background or on the hourly tick, and each close uploads
 * the range with a ReportType code. mIsEnterGame gates every open and close.
 */
package com.u17173.gamehub.etp.tkd;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.u17173.gamehub.AppLifecycle;
import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.logger.GameHubLogger;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.util.EasyTimer;
import com.u17173.gamehub.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleOnlineTimer implements AppLifecycle.Listener {

    /**
     * Null until init runs, so getInstance called before init returns null.
     */
    private static RoleOnlineTimer sTimer;

    /**
     * 60 × 60 × 1000 = 3,600,000 ms, used as both the first delay and the repeat interval.
     */
    private static final long TIMED_TASK_PERIOD = 60 * 60 * 1000;

    private final ThinkingAnalyticsSDK mInstance;
    private EasyTimer mEasyTimer;
    private String mLanguage;

    private boolean mIsEnterGame;
    //玩家uid
    private String mUid;
    //游戏内角色信息
    private Role mRole;
    //在线开始时间戳
    private String mStartTs;

    static void init(ThinkingAnalyticsSDK instance, String language) {
        sTimer = new RoleOnlineTimer(instance, language);
    }

    static RoleOnlineTimer getInstance() {
        return sTimer;
    }

    private RoleOnlineTimer(ThinkingAnalyticsSDK instance, String language) {
        mInstance = instance;
        mLanguage = language;
        AppLifecycle.getInstance().add(this);

        mEasyTimer = new EasyTimer();
        mEasyTimer.start(TIMED_TASK_PERIOD, TIMED_TASK_PERIOD, new EasyTimer.Callback() {
            @Override
            public void onTime() {
                // Each tick closes the open period and opens a new one at once, splitting a long
                // session into hour-long pieces; ticks count from timer creation rather than
                // enter-game, so the first piece can be shorter.
                if (mStartTs != null && mIsEnterGame) {
                    uploadTimeRange(ReportType.TIMED_TASK);
                    mStartTs = String.valueOf(TimeUtil.getCurrentLocalTimeMillis());
                }
            }
        });
    }

    void onEnterGame(String uid, Role role) {
        mIsEnterGame = true;
        mUid = uid;
        mRole = role;

        // Opens a new period; entering again without a logout replaces any open start time without
        // uploading it.
        mStartTs = String.valueOf(TimeUtil.getCurrentLocalTimeMillis());
    }

    void onLogout() {
        if (mStartTs != null && mIsEnterGame) {
            uploadTimeRange(ReportType.LOGOUT);
            mStartTs = null;
        }
        // Clearing mIsEnterGame, also when no period is open, stops intoForeground and the timer
        // from opening a new period until the next onEnterGame.
        mIsEnterGame = false;
    }

    /**
     * Unlike onLogout this leaves mIsEnterGame set, so a later intoForeground opens a new period.
     */
    void onExitApp() {
        if (mStartTs != null && mIsEnterGame) {
            uploadTimeRange(ReportType.MANUAL_EXIT_APPLICATION);
            mStartTs = null;
        }
    }

    @Override
    public void intoBackground() {
        if (mStartTs != null && mIsEnterGame) {
            uploadTimeRange(ReportType.INTO_BACKGROUND);
            mStartTs = null;
        }
    }

    @Override
    public void intoForeground() {
        // Restamps the start whenever the app comes to the foreground while in game.
        if (mIsEnterGame) {
            mStartTs = String.valueOf(TimeUtil.getCurrentLocalTimeMillis());
        }
    }

    private void uploadTimeRange(int reportType) {
        try {
            JSONObject pro = new JSONObject();

            pro.put("did", GameHub.getInstance().getDeviceId());
            pro.put("userid", mUid);
            // Role fields are read from the Role object stored at onEnterGame; a null mRole throws
            // NullPointerException, which is caught, and nothing is tracked.
            pro.put("roleid", mRole.id);
            pro.put("rolename", mRole.name);
            pro.put("rolelevel", mRole.level);
            pro.put("roleprofessionid", mRole.professionId);
            pro.put("rolepower", mRole.power);
            pro.put("zone_name", mRole.zoneName);
            pro.put("serverid", mRole.zoneId);
            pro.put("online_start_ts", mStartTs);
            // The end is the current time, so the range reported runs from the last stamp to this
            // call.
            pro.put("online_end_ts", "" + TimeUtil.getCurrentLocalTimeMillis());
            pro.put("event_type", reportType);
            pro.put("language", mLanguage);
            pro.put("event_ts", TimeUtil.getCurrentLocalTimeMillis());

            mInstance.track("sdk_online", pro);
            //打印log
            if (GameHubLogger.getInstance().isDebug()) {
                GameHubLogger.getInstance().d("TkdEtp", "sdk_online:" + pro.toString());
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

}
