/*
 * Writes to android.util.Log behind a volatile debug switch. Verbose, debug, info and warning
 * output, both the string and Throwable forms, is dropped until setDebug(true) has run. Both error
 * methods always write. The two Throwable methods have no tag argument, so they log under the
 * fixed TAG.
 */
package com.u17173.overseas.go.log;

import android.util.Log;

/**
 * 日志实现，输出到 android.util.Log。v/d/i/w only print in debug mode; errors always print.
 * The tag argument is used as given.
 */
public class LoggerImpl implements Logger {

    private static final String TAG = "OG173";

    /**
     * volatile so a switch made on one thread is seen by logging calls on any other thread.
     */
    public volatile boolean mDebug;

    @Override
    public boolean isDebug() {
        return mDebug;
    }

    @Override
    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    @Override
    public void v(String tag, String msg) {
        if (mDebug) {
            Log.v(tag, msg);
        }
    }

    @Override
    public void d(String tag, String msg) {
        if (mDebug) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (mDebug) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (mDebug) {
            Log.w(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void e(Throwable throwable) {
        // String.valueOf gives the text "null" for a throwable without a message, and the stack
        // trace is still logged under TAG.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    @Override
    public void w(Throwable throwable) {
        if (mDebug) {
            Log.w(TAG, throwable);
        }
    }
}
