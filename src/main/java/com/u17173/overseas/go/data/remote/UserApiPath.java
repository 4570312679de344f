package com.u17173.overseas.go.data.remote;

/**
 * 用户接口
 */
public interface UserApiPath {

    /**
     * 获取用户信息
     */
    String GET_USER = "/v1/member/me";

    /**
     * 验证用户令牌
     */
    String GET_VERIFY_TOKEN = "/v1/service/verify";

}
