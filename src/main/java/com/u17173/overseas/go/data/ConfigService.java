package com.u17173.overseas.go.data;

import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.overseas.go.data.model.ServerConfig;
import com.u17173.overseas.go.data.model.ServerTime;

/**
 * Config Service.
 */
public interface ConfigService {

    /**
     * 获取服务器配置.
     */
    void getServerConfig(ResponseCallback<Result<ServerConfig>> callback);

    /**
     * Gets server time.
     */
    void getServerTime(ResponseCallback<Result<ServerTime>> callback);

    /**
     * 上传角色信息.
     *
     * @param roleId    角色 Id
     * @param roleName  角色名称
     * @param zoneId    区服 Id
     * @param zoneName  区服名称
     * @param partyName 游戏公会名（无则传空字符串）
     * @param roleLevel 角色等级
     * @param vip       角色 VIP 等级
     * @param roleType  扩展
     * @param callback  回调
     */
    void uploadRoleInfo(String roleId, String roleName, String zoneId, String zoneName, String partyName, int roleLevel, String vip, String roleType, ResponseCallback<Result> callback);
}
