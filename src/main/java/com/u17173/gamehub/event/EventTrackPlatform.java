package com.u17173.gamehub.event;

import android.app.Application;

import com.u17173.gamehub.config.InitConfig;

/**
 * 事件打点平台.
 */
public interface EventTrackPlatform extends Event {

    /**
     * Application 初始化.
     *
     * @param application 应用
     * @param config      配置
     */
    void onApplicationInit(Application application, InitConfig config);

    /**
     * 权限回调初始化.
     *
     * @param application 应用
     * @param config      配置
     */
    void onPermissionResultInit(Application application, InitConfig config);
}
