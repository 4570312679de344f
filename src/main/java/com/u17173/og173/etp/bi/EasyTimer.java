package com.u17173.og173.etp.bi;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Wraps a java.util.Timer that can be stopped and started again; each start cancels the running
 * Timer and builds a fresh Timer and TimerTask, because a cancelled Timer cannot schedule again.
 */
public class EasyTimer {

    public Timer mTimer;
    public TimerTask mTimerTask;
    public Callback mCallback;
    public boolean mCanceled;
    public boolean mStarted = false;

    public void cancel() {
        mCanceled = true;
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
        mTimerTask = null;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void setStarted(boolean started) {
        mStarted = started;
    }

    public void start(long delay, long period, Callback callback) {

        cancel();
        mCallback = callback;

        mStarted = true;
        mCanceled = false;

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // A tick that was already queued when cancel() ran sees the flag here and stops
                // the timer instead of calling back.
                if (mCanceled) {
                    cancel();
                } else {
                    if (mCallback != null) {
                        mCallback.onTime();
                    }
                }
            }
        };

        mTimer.schedule(mTimerTask, delay, period);
    }

    public interface Callback {
        void onTime();
    }

}
