package com.u17173.gamehub.etp.bi.data;

import com.u17173.gamehub.etp.bi.data.model.RoleOnline;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.model.RoleUpdateTimingEnum;
import com.u17173.http.ResponseCallback;

import java.util.Map;

/**
 * BI reporting calls; results come back through the callback, not as return values.
 */
public interface BiApi {
    /**
     * 发送设备激活.
     *
     * @param eventTime 事件时间
     * @param useCache  是否使用缓存
     * @param callback  响应回调
     */
    void reportInstall(long eventTime, boolean useCache, ResponseCallback callback);

    /**
     * 发送角色在线时长.
     */
    void reportOnline(RoleOnline online, boolean useCache, ResponseCallback callback);

    /**
     * 发送角色信息.
     *
     * @param userId     用户 ID
     * @param role       角色信息
     * @param timingEnum 上报触发时机
     * @param eventTime  事件时间
     * @param callback   响应回调
     */
    void reportRole(String userId,
                    Role role,
                    RoleUpdateTimingEnum timingEnum,
                    long eventTime,
                    ResponseCallback callback);

    /**
     * 发送角色事件.
     *
     * @param userId    用户 ID
     * @param eventType 事件类型
     * @param role      游戏角色
     * @param params    事件参数
     * @param eventTime 事件时间
     * @param useCache  是否使用缓存
     * @param callback  响应回调
     */
    void reportRoleEvent(String userId,
                         String eventType,
                         Role role,
                         Map<String, String> params,
                         long eventTime,
                         boolean useCache,
                         ResponseCallback callback);

    /**
     * 发送一般事件.
     *
     * @param userId    用户 ID
     * @param eventType 事件类型
     * @param params    事件参数
     * @param eventTime 事件时间
     * @param useCache  是否使用缓存
     * @param callback  响应回调
     */
    void reportEvent(String userId,
                     String eventType,
                     Map<String, String> params,
                     long eventTime,
                     boolean useCache,
                     ResponseCallback callback);
}
