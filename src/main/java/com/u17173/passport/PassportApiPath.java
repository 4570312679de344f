/*
 * Holds the relative request paths of the passport server, grouped as captcha, config and user
 * info, token refresh and logout, login channels, registration, mobile binding, password and
 * account changes, and social login and binding. Each value starts with a slash and a version
 * segment. As interface fields, they are implicitly public static final compile-time constants and
 * are inlined wherever they are used.
 */
package com.u17173.passport;

public interface PassportApiPath {

    String GET_GEETEST_INIT = "/v1/captcha/geetest";
    String GET_SERVER_CONFIG = "/v1/config";
    String GET_USER = "/v1/user/info";

    String PUT_REFRESH_TOKEN = "/v1/auth/refresh";
    String DELETE_LOGOUT = "/v1/auth/logout";

    String POST_SMS_CAPTCHA = "/v1/captcha/sms";
    String POST_EMAIL_CAPTCHA = "/v1/captcha/email";

    String POST_ONE_LOGIN = "/v1/mobile/one";
    String POST_QUICK_LOGIN = "/v1/quick/login";
    String POST_BIND_ACCOUNT = "/v1/quick/bindAccount";
    String POST_MOBILE_SMS_LOGIN = "/v1/mobile/login";
    String POST_ACCOUNT_LOGIN = "/v1/account/login";
    String POST_EMAIL_LOGIN = "/v1/email/login";

    String POST_ACCOUNT_REGISTER = "/v1/account/register";
    String POST_EMAIL_REGISTER = "/v1/email/register";

    String POST_BIND_MOBILE_ONE = "/v1/user/oneBindMobile";
    String POST_BIND_MOBILE_UPDATE = "/v1/user/updateMobile";
    String POST_BOUND_MOBILE_CHECK = "/v1/user/checkMobile";
    String POST_BIND_MOBILE = "/v1/user/bindMobile";

    String POST_RESET_PASSWORD = "/v1/user/findPassword";
    String POST_MODIFY_PASSWORD = "/v1/user/changePassword";
    String POST_MODIFY_PASSWORD_BY_CAPTCHA = "/v1/user/resetPassword";
    String POST_BIND_EMAIL = "/v1/email/bind";
    String POST_RESTORE_ACCOUNT = "/v1/user/recover";
    String POST_VERIFY_ID_CARD = "/v1/user/idcard";

    /**
     * The social logins share the pattern /v1/social/{provider}/login. The two social binds below
     * use /v1/social/{provider}/bind.
     */
    String POST_QQ_LOGIN = "/v1/social/qq/login";
    String POST_WECHAT_LOGIN = "/v1/social/wechat/login";
    String POST_WEIBO_LOGIN = "/v1/social/weibo/login";
    String POST_GOOGLE_LOGIN = "/v1/social/google/login";
    String POST_FACEBOOK_LOGIN = "/v1/social/facebook/login";

    String POST_BIND_FACEBOOK = "/v1/social/facebook/bind";
    String POST_BIND_GOOGLE = "/v1/social/google/bind";

}
