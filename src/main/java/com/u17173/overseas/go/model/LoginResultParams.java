/*
 * Carries the authorization value, user agent and client app id for a login and turns them into
 * JSON with EasyJson. userAgent and clientAppId are annotated to be written as user_agent and
 * app_id.
 */
package com.u17173.overseas.go.model;

import com.u17173.json.EasyJson;
import com.u17173.json.JsonProperty;
import com.u17173.json.exception.ModelConvertException;

/**
 * 登录参数
 */
public class LoginResultParams {

    public String authorization;

    /**
     * 客户端请求参考的环境条件 (ex. iPhone, Windows IE).
     */
    @JsonProperty(value = "user_agent")
    public String userAgent;

    /**
     * 玩家所在用户当前端口的唯一Id.
     */
    @JsonProperty(value = "app_id")
    public String clientAppId;


    public LoginResultParams(String authorization, String userAgent, String clientAppId) {
        this.authorization = authorization;
        this.userAgent = userAgent;
        this.clientAppId = clientAppId;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getClientAppId() {
        return clientAppId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Any ModelConvertException from EasyJson is passed to the caller rather than handled here.
     */
    public String toJson() throws ModelConvertException {
        return EasyJson.toJson(this);
    }

}
