/*
 * String identifiers for the login steps that can fail: third-party auth, verification, passport
 * login and user info.
 */
package com.u17173.overseas.go.event;

public interface LoginFailNode {

    /**
     * 第三方验证
     */
    String THIRD_AUTH = "third_auth";

    /**
     * 行者验证
     */
    String VERIFY = "sailor_verify";

    /**
     * 通行证登录
     */
    String PASSPORT_LOGIN = "passport_login";

    /**
     * 通行证用户信息
     */
    String PASSPORT_USER_INFO = "passport_user_info";

}
