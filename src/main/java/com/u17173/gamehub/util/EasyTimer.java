/*
 * Wraps a java.util.Timer that calls a callback after a delay and then at a fixed interval until
 * cancelled. start creates a fresh Timer and task, and cancel stops both and drops the references.
 * The task also checks mCanceled on each run and cancels itself when the flag is set.
 */
package com.u17173.gamehub.util;

import java.util.Timer;
import java.util.TimerTask;

public class EasyTimer {
    public Timer mTimer;
    public TimerTask mTimerTask;
    public boolean mCanceled;
    public Callback mCallback;
    /**
     * start sets this flag but cancel does not clear it; only setStarted resets it.
     */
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

    public void setStarted(boolean mStarted) {
        this.mStarted = mStarted;
    }

    /**
     * delay and interval are in milliseconds; e.g. start(0, 1000, cb) calls cb at once and then
     * about every second. Timer.schedule rejects a negative delay or an interval of zero or less
     * with IllegalArgumentException.
     */
    public void start(long delay, long interval, Callback callback) {
        mCallback = callback;
        mStarted = true;
        mCanceled = false;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mCanceled) {
                    this.cancel();
                } else {
                    if (mCallback != null) {
                        mCallback.onTime();
                    }
                }
            }
        };
        // start does not cancel a Timer created by an earlier call; it only overwrites the fields.
        mTimer.schedule(mTimerTask, delay, interval);
    }

    public interface Callback {
        void onTime();
    }
}
