package com.u17173.overseas.go.event;

import android.app.Application;

/**
 * 事件平台接口，应接入第三方统计平台。
 */
public interface EventTrackPlatform extends Event {

    /**
     * Application 初始化时
     */
    void onApplicationInit(Application application);

    /**
     * 权限请求结果返回后
     */
    void afterPermissionResultInit(Application application);
}
