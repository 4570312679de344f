package com.u17173.gamehub.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * 进程工具类。
 */
public class ProcessUtil {

    /**
     * 是否主进程：the current process name equals the package name. When the name cannot be
     * found the process counts as the main one.
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // Because a null name counts as main, main-process-only work runs in every process where
        // the name lookup fails.
        return processName == null || processName.equals(context.getPackageName());
    }

    /**
     * API 28+ asks Application directly; older levels look up this pid in the running process
     * list. Returns null when it is not found.
     */
    private static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // This static API needs no context. Below API 28 the method must fall back to the
            // process list.
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // The list may be null. It also lists only this app's own processes, which still
            // include the current pid.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // A pid that is missing from the list, or an absent ActivityManager, makes isMainProcess
        // return true.
        return null;
    }
}
