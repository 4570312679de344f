package com.u17173.gamehub.model;

/**
 * Result handed to LoginNotifier and SwitchAccountNotifier on success.
 */
public class LoginResult {

    /**
     * 用户 token，用于向cp服务器校验
     */
    public String accessToken;
    /**
     * 渠道 id
     */
    public String channelId;
}
