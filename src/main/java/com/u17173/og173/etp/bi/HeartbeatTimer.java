/*
 * Sends timed heartbeat uploads while a logged-in user has the app in the foreground, stopping for
 * good after a configured number of uploads. The constructor registers the object as an activity
 * lifecycle observer; onLogin and onResume call start(), while onLogout and onStop cancel the
 * shared EasyTimer. Each tick raises mTimes and uploads the interval and count. When mTimes
 * reaches mConfig.times, mFinish is set, and every later login, logout, resume or stop is ignored.
 * With intervalSec=30 and times=10, ticks come every 30000 ms and the tenth upload, sent as (30,
 * 10), ends the heartbeat.
 */
package com.u17173.og173.etp.bi;

import android.app.Activity;
import android.content.Intent;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.og173.etp.bi.data.BIDataManager;
import com.u17173.og173.etp.bi.data.model.HeartbeatConfig;
import com.u17173.overseas.go.ActivityLifeCycle;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.log.OG173Logger;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.passport.model.User;

public class HeartbeatTimer implements ActivityLifeCycle {

    public static final String TAG = "HeartbeatTimer";

    public HeartbeatConfig mConfig;
    /**
     * A single EasyTimer is reused; its start() cancels any running schedule, so repeated start()
     * calls never leave two schedules running.
     */
    public EasyTimer mEasyTimer = new EasyTimer();
    public String mUid;
    public int mTimes;
    public boolean mFinish;
    /**
     * Marks a logged-in session; onResume and onStop act only while it is true.
     */
    public boolean mStart;

    /**
     * Registering in the constructor means lifecycle callbacks begin as soon as the object exists,
     * whether or not a user has logged in.
     */
    public HeartbeatTimer(HeartbeatConfig config) {
        mConfig = config;
        OG173.getInstance().addActivityLifeCycleObserver(this);
        OG173Logger.getInstance().d(TAG, "intervalSec=" + mConfig.intervalSec + ", times=" + mConfig.times);
    }

    private void start() {
        // The count restarts at zero on every start(), including each return to the foreground, so
        // the times limit is only reached within one uninterrupted foreground stretch.
        mTimes = 0;
        mEasyTimer.start(mConfig.intervalSec * 1000, mConfig.intervalSec * 1000, new EasyTimer.Callback() {
            @Override
            public void onTime() {
                mTimes++;
                OG173Logger.getInstance().d(TAG, "onTime=" + mTimes);
                // The count is raised before the upload, so the first upload reports 1.
                upload(mConfig.intervalSec, mTimes);

                if (mTimes >= mConfig.times) {
                    mFinish = true;
                    mEasyTimer.cancel();
                    OG173Logger.getInstance().d(TAG, "finish");
                }
            }
        });
    }

    private void upload(int intervalSec, int times) {
        // The callbacks are empty, so a failed heartbeat is neither retried nor counted
        // differently.
        BIDataManager.getInstance().getBIService().uploadHeartbeat(mUid, intervalSec, times, new ResponseCallback() {
            @Override
            public void onFail(Throwable t) {

            }

            @Override
            public void onSuccess(Response response) {

            }
        });
    }

    public boolean enable() {
        // A config with times of zero or less turns the heartbeat off entirely.
        return mConfig.times > 0;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    public void onLogin() {
        if (enable() && !mFinish) {
            User user = UserManager.getInstance().getUser();
            if (user != null) {
                // Without a current user, mUid keeps its earlier value, which is null after
                // onLogout.
                mUid = user.id;
            }

            mStart = true;
            start();
        }
    }

    public void onLogout() {
        if (enable() && !mFinish) {
            mStart = false;
            mUid = null;
            mEasyTimer.cancel();
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onResume(Activity activity) {
        // mStart keeps a foreground return before login, or after logout, from starting the timer.
        if (enable() && !mFinish && mStart) {
            start();
            OG173Logger.getInstance().d(TAG, "intoForeground");
        }
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {
        if (enable() && !mFinish && mStart) {
            mEasyTimer.cancel();
            OG173Logger.getInstance().d(TAG, "intoBackground");
        }
    }

}
