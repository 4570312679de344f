package com.u17173.gamehub.plugin;

import android.app.Application;

import com.u17173.gamehub.ActivityLifecycle;
import com.u17173.gamehub.config.InitConfig;
import com.u17173.gamehub.data.model.ServerConfig;

/**
 * 平台插件接口
 */
public interface Plugin extends ActivityLifecycle {

    /**
     * 插件应用初始化方法
     * 初始操作，建议内容：插件SDK初始化、广告位注册、SKU初始化等等 (不包括用户相关操作，用户操作放在 {@link #onPermissionResultInit(Application, InitConfig)} 中)
     */
    void onApplicationInit(Application application, InitConfig config);

    /**
     * 权限结果回调后的初始化
     */
    void onPermissionResultInit(Application application, InitConfig config);

    /**
     * SDK与后台通信后获取动态配置
     */
    void onSyncServerConfig(ServerConfig serverConfig);

}
