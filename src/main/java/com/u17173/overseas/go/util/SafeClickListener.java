/*
 * Debounces view clicks: the final onClick forwards a click to onSafeClick only when it is far
 * enough from the last forwarded one.
 */
package com.u17173.overseas.go.util;

import android.view.View;

/**
 * 防抖动，点击监听。
 * 超过 {@link SafeClickListener#mClickIntervalTime} 毫秒触发用户点击事件。
 * 默认超过 1 秒触发。
 * 主要利用上一次点击的时间和当前点击的时间的差，来判断是否要触发用户点击。
 */
public abstract class  SafeClickListener implements View.OnClickListener {
    public long mLastClickTime;
    public int mClickIntervalTime = 1000;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        long diff = now - mLastClickTime;
        // With the default 1000 ms and a forwarded click at 5000, a click at 5600 (diff 600) is
        // dropped and one at 6000 passes; a zero or negative gap, as after the clock moves back,
        // also passes.
        if (diff <= 0 || diff >= mClickIntervalTime) {
            mLastClickTime = now;
            onSafeClick(v);
        }
    }

    /**
     * @param v View
     */
    public abstract void onSafeClick(View v);

    /**
     * 重置上一次点击事件的时间
     */
    public final void resetClickTime() {
        mLastClickTime = 0L;
    }

    /**
     * 设置点击间隔
     *
     * @param millis 毫秒
     */
    public final void setClickIntervalTime(int millis) {
        mClickIntervalTime = millis;
    }
}
