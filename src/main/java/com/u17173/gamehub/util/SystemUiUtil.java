package com.u17173.gamehub.util;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 系统 UI 相关辅助类.
 */
public class SystemUiUtil {

    /**
     * 设置最适合游戏的 UI 标记.
     */
    public static void setGameUiFlag(Window window) {
        // Immersive sticky mode needs KitKat, so older releases are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Running a version earlier than KitKat
        } else {
            // LAYOUT_* flags keep the content laid out full-size, and IMMERSIVE_STICKY lets the
            // bars reappear briefly on swipe and then hide again.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            // Running KitKat or higher, turn on the immersive mode flags
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Activity 获取焦点事件发生.
     * 
     * @param hasFocus
     */
    public static void onWindowFocusChanged(Window window, boolean hasFocus) {
        // The system clears the hiding flags when focus is lost, so they are set again each time
        // focus returns.
        if (hasFocus) {
            // re-hide the nav and the status bar
            SystemUiUtil.setGameUiFlag(window);
        }
    }

}
