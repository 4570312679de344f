/*
 * Models a passport user read from JSON, with social binding flags and derived checks over the
 * mobile, id, token and type fields.
 */
package com.u17173.passport.model;

import android.text.TextUtils;

import com.u17173.json.JsonProperty;

/**
 * 用户信息。
 */
public class User {
    /**
     * 社交账号绑定信息。
     */
    public static class Social {
        public boolean qq;
        public boolean wechat;
        public boolean weibo;
        public boolean facebook;
        public boolean google;
    }

    /**
     * 用户 ID。
     */
    @JsonProperty("uid")
    public String id;

    /**
     * 用户名。
     */
    @JsonProperty("username")
    public String name;

    /**
     * 手机号。
     */
    public String mobile;


    /**
     * 邮箱
     */
    public String email;

    /**
     * 访问 API 的令牌。
     */
    public String token;

    /**
     * 实名认证的真实姓名。
     */
    @JsonProperty("real_name")
    public String idName;

    /**
     * 实名认证的身份证号。
     */
    @JsonProperty("id_card")
    public String idNo;
    /**
     * 是否注销
     */
    @JsonProperty("is_delete")
    public boolean isCancel;

    public long cacheTime;

    /**
     * Compared against the literal quick by isQuickLoginUser.
     */
    public String type;


    /**
     * 是否已绑定手机。
     */
    public boolean isBindMobile() {
        // TextUtils.isEmpty treats null and an empty string alike, so either counts as not bound.
        return !TextUtils.isEmpty(mobile);
    }

    public boolean isQuickLoginUser() {
        return "quick".equals(type);
    }

    /**
     * 是否有效。
     */
    public boolean isValid() {
        // Valid only when both id and token are non-empty; a user with an id but a null token
        // returns false.
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(token);
    }

    /**
     * 第三方账号绑定情况。
     */
    public Social social = new Social();
}
