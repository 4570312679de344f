package com.u17173.overseas.go.data.remote;

/**
 * 默认配置接口
 */
public interface ConfigApiPath {

    /**
     * 获取默认配置
     */
    String GET_SERVER_CONFIG = "/v1/config";

    /**
     * 获取服务器时间
     */
    String GET_SERVER_TIME = "/v1/time";

    /**
     * 上报角色信息
     */
    String GET_UPLOAD_ROLE_INFO = "/v1/role/info";

}
