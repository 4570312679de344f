package com.u17173.passport.model;

import com.u17173.json.JsonProperty;

/**
 * 登录授权信息。
 */
public class Login {
    /**
     * 用户 ID。
     */
    @JsonProperty("uid")
    public String id;

    /**
     * 令牌类型。
     */
    @JsonProperty("token_type")
    public String tokenType;

    /**
     * 访问 api 的令牌。
     */
    @JsonProperty("access_token")
    public String token;

    /**
     * Token 过期时间。
     */
    @JsonProperty("expires_in")
    public long expiresIn;

    /**
     * 大于 0 表示通行证账号刚注册。
     */
    @JsonProperty("is_new")
    public int isNew;

    /**
     * API 授权：令牌类型 + 空格 + 令牌。
     */
    public String getAuthorization() {
        // Yields "null null" when both fields are unset, so check them before building a header,
        // e.g. "Bearer abc".
        return tokenType + " " + token;
    }

    /**
     * Zero or any negative value counts as not new.
     */
    public boolean isNew() {
        return isNew > 0;
    }
}
