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
     * @param uid            用户 Id
     * @param zoneId         区服 Id
     * @param zoneName       区服名称
     * @param roleId         角色 Id
     * @param roleName       角色名称
     * @param roleLevel      角色等级
     * @param professionId   职业 Id
     * @param professionName 职业名称
     * @param callback       回调
     */
    void uploadRoleInfo(String uid, String zoneId, String zoneName, String roleId, String roleName, int roleLevel, String professionId, String professionName, ResponseCallback<Result> callback);
}
