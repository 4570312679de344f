package com.u17173.gamehub.etp.bi.data.model;

/**
 * 数据上报类型.
 */
public interface ReportType {
    /** 进后台 */
    int INTO_BACKGROUND = 1;

    /** 登出 */
    int LOGOUT = 2;

    /** 手动退游戏 */
    int MANUAL_EXIT_APPLICATION = 3;

    /** 游戏崩溃 */
    int CRASH = 4;

    /** 定时任务 */
    int TIMED_TASK = 5;
}
