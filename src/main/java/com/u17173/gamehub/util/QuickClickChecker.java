/*
 * Throttles repeated clicks: check returns true and records the time when the last accepted click
 * was at least the interval ago, and returns false otherwise.
 */
package com.u17173.gamehub.util;

/**
 * 防多次快速点击。
 */
public class QuickClickChecker {

    public long mLastClickTime;

    // 1000ms 之内的重复点击不受理
    public int mClickIntervalTime = 1000;

    public static QuickClickChecker newInstance() {
        return new QuickClickChecker();
    }

    /**
     * 快速点击检测。
     */
    public boolean check() {
        long now = System.currentTimeMillis();
        long diff = now - mLastClickTime;
        // With 1000 ms, clicks at 0 and 400 ms give true then false, and a click at 1000 ms passes
        // again because rejected clicks do not move the timestamp; a diff of zero or less is also
        // accepted.
        if (diff > 0 && diff < mClickIntervalTime) {
            return false;
        }
        mLastClickTime = now;
        return true;
    }

    public void setClickIntervalTime(int clickIntervalTime) {
        this.mClickIntervalTime = clickIntervalTime;
    }
}
