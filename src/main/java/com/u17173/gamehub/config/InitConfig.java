/*
 * Plain holder for the settings the SDK is started with: app credentials, environment, log switch,
 * packaging timestamp and permission mode. It also holds lists of plugins and event-tracking
 * platforms, each given by a class name and a configuration string. Other code reads these fields;
 * for example, DataManager uses env, appSecret and debug.
 */
package com.u17173.gamehub.config;

import java.util.List;

/**
 * 初始化配置
 */
public class InitConfig {

    // appId
    public String appId;

    // appSecret
    public String appSecret;

    // 游戏环境
    public int env;

    // 是否打印日志
    public boolean debug;

    // 打包时间戳
    public long packTimestamp;

    // 权限验证方式
    public int permissionRequestMode = 2;

    // 插件列表
    public List<Plugin> plugins;

    // 事件追踪平台
    public List<EventTrackPlatform> etps;

    public String gopId;

    public String gopClassName;

    /**
     * 单个插件
     */
    public static class Plugin {
        // 插件类名
        public String className;

        // 插件配置字符串
        public String param;
    }

    /**
     * 事件追踪平台
     */
    public static class EventTrackPlatform {
        // 事件追踪平台类名
        public String className;

        // 事件追踪平台配置字符串
        public String param;
    }

}
