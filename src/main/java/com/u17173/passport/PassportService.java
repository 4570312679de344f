package com.u17173.passport;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.passport.model.Captcha;
import com.u17173.passport.model.GeetestParam;
import com.u17173.passport.model.GeetestRegister;
import com.u17173.passport.model.Login;
import com.u17173.passport.model.MobileCheck;
import com.u17173.passport.model.PassportResult;
import com.u17173.passport.model.User;

/**
 * Passport server calls. Results arrive through callbacks, except for the two synchronous refresh
 * methods.
 */
public interface PassportService {

    /**
     * 获取新令牌。
     *
     * @param callback 请求回调
     */
    void refreshToken(ResponseCallback<PassportResult<Login>> callback);

    /**
     * 同步请求被用于刷新令牌的接口。
     */
    @Deprecated
    Response<PassportResult<Login>> tokenRefresh();

    /**
     * 注销当前用户的登录状态。
     *
     * @param callback 请求回调
     */
    void logout(ResponseCallback<PassportResult> callback);

    /**
     * 账号注册。
     */
    void accountRegister(String account, String password, ResponseCallback<PassportResult<User>> callback);

    /**
     * 账号注册。
     */
    void accountRegister(String token, String appToken, GeetestParam geetestParam, ResponseCallback<PassportResult<User>> callback);

    /**
     * 用户名密码登录。
     *
     * @param username 用户名
     * @param password 密码
     * @param callback 请求回调
     */
    void loginByAccount(String username, String password, ResponseCallback<PassportResult<Login>> callback);

    /**
     * 账号登录
     */
    void loginByAccount(String token, String appToken, GeetestParam geetestParam, ResponseCallback<PassportResult<Login>> callback);

    /**
     * 手机号码+短信验证码登录。
     *
     * @param mobile   手机号码
     * @param smsCode  短信验证码
     * @param smsToken 短信令牌
     * @param callback 请求回调
     */
    void mobileSmsLogin(String mobile, String smsCode, String smsToken, ResponseCallback<PassportResult<Login>> callback);

    /**
     * 邮箱注册。
     */
    void emailRegister(String email, String password, ResponseCallback<PassportResult<User>> callback);

    /**
     * 邮箱登录。
     */
    void loginByEmail(String username, String password, ResponseCallback<PassportResult<Login>> callback);

    /**
     * 发送短信验证码。
     *
     * @param mobile   手机号码
     * @param geeToken 滑动验证令牌
     * @param sign     滑动验证码签名
     * @param callback 请求回调
     */
    void sendSmsCaptcha(String mobile, String geeToken, String sign, ResponseCallback<PassportResult<Captcha>> callback);

    /**
     * 发送短信验证码。
     *
     * @param mobile   手机号码
     * @param geeToken 滑动验证令牌
     * @param sign     滑动验证码签名
     * @param callback 请求回调
     */
    void sendSmsCaptcha(String mobile, String geeToken, String sign, GeetestParam geetestParam, ResponseCallback<PassportResult<Captcha>> callback);

    /**
     * 发送邮件验证码。
     *
     * @param email    邮箱
     * @param geeToken 滑动验证令牌
     * @param callback 请求回调
     */
    void sendEmailCaptcha(String email, String geeToken, ResponseCallback<PassportResult<Captcha>> callback);

    /**
     * 初始化极验数据。
     *
     * @param ticket   识别码
     * @param callback 请求回调
     */
    void initGeetest(String ticket, ResponseCallback<PassportResult<GeetestRegister>> callback);

    /**
     * 快速登录。
     *
     * @param ticket   快速登录令牌
     * @param callback 请求回调
     */
    void quickLogin(String ticket, ResponseCallback<PassportResult<Login>> callback);

    /**
     * 获取用户信息
     *
     * @param callback 请求回调
     */
    void getUser(ResponseCallback<PassportResult<User>> callback);

    /**
     * 一键登录。
     *
     * @param accessToken 一键登录令牌
     * @param appId       SDK初始化时提供给运营商的AppID
     * @param sdkVersion  闪验SDK版本号
     * @param smsToken    短信发送完毕后返回的令牌
     * @param callback    请求回调
     */
    void mobileOneLogin(String accessToken, String appId, String sdkVersion, String smsToken, ResponseCallback<PassportResult<Login>> callback);

    /**
     * 获取服务端配置。
     */
    void getServerConfig(PassportResponseCallback callback);

    /**
     * QQ 登录
     *
     * @param openId   openId
     * @param mgwToken mgw_token
     * @param callback 请求回调
     */
    void loginByQQ(String openId, String mgwToken, String signTime, ResponseCallback<PassportResult<Login>> callback);

    /**
     * 微信登录
     */
    void loginByWechat(String openId, String mgwToken, String signTime, ResponseCallback<PassportResult<Login>> callback);

    /**
     * 微博登录
     */
    void loginByWeibo(String openId, String mgwToken, String signTime, ResponseCallback<PassportResult<Login>> callback);

    /**
     * 谷歌联合登录
     */
    void loginByGoogle(String token, ResponseCallback<PassportResult<Login>> callback);

    /**
     * Facebook联合登录
     */
    void loginByFacebook(String token, ResponseCallback<PassportResult<Login>> callback);

    /**
     * 检查手机号是否已绑定。
     *
     * @param mobile   手机号
     * @param geeToken 滑动验证令牌
     * @param sign     滑动验证码签名
     * @param callback 请求回调
     */
    void boundMobileCheck(String mobile, String geeToken, String sign, ResponseCallback<PassportResult<MobileCheck>> callback);

    /**
     * 一键登录方式绑定手机号。
     *
     * @param accessToken 一键登录令牌
     * @param appId       SDK初始化时提供给运营商的AppID
     * @param sdkVersion  闪验SDK版本号
     * @param token       令牌
     * @param callback    请求回调
     */
    void bindMobileOne(String accessToken, String appId, String sdkVersion, String token, PassportResponseCallback callback);

    /**
     * 绑定手机号、设置密码。
     *
     * @param mobile     手机号
     * @param smsCode    短信验证码
     * @param password   设置密码
     * @param mobileCert 操作手机号凭证
     * @param geeToken   滑动验证凭证
     * @param callback   请求回调
     */
    void bindMobile(String mobile, String smsCode, String password, String mobileCert, String geeToken, ResponseCallback<PassportResult> callback);

    /**
     * 更换绑定手机号。
     *
     * @param mobile          手机号
     * @param smsCode         短信验证码
     * @param updateMobileIdt 可更换凭证
     * @param geeToken        滑动验证令牌
     * @param callback        请求回调
     */
    void bindMobileUpdate(String mobile, String smsCode, String updateMobileIdt, String geeToken, ResponseCallback<PassportResult> callback);

    /**
     * 实名认证。
     *
     * @param name     姓名
     * @param idCard   身份证号
     * @param callback 请求回调
     */
    void verifyIdCardInfo(String name, String idCard, PassportResponseCallback callback);

    /**
     * 找回密码。
     */
    void resetPassword(String mobile, String smsCode, String newPassword, ResponseCallback<PassportResult> callback);

    /**
     * 修改密码。
     */
    void modifyPassword(String oldPassword, String newPassword, ResponseCallback<PassportResult> callback);

    /**
     * 修改密码（短信验证码）。
     */
    void modifyPasswordByCaptcha(String mobile, String smsToken, String smsCode, ResponseCallback<PassportResult<User>> callback);

    /**
     * 绑定邮箱。
     */
    void bindEmail(String email, String emailCode, ResponseCallback<PassportResult<Login>> callback);

    /**
     * 恢复已注销账号
     */
    void restoreAccount(ResponseCallback<PassportResult> callback);

    /**
     * 判断路径是否属于刷新令牌接口
     *
     * @param url url
     * @return true为属于刷新令牌接口，否则为false
     */
    boolean isTokenRefreshPath(String url);

    /**
     * 绑定Facebook账号
     */
    void bindFacebook(String token, ResponseCallback<PassportResult> callback);

    /**
     * 绑定Google账号
     */
    void bindGoogle(String token, ResponseCallback<PassportResult> callback);

    /**
     * Calls POST_BIND_ACCOUNT for a quick-login user, with a mobile number and password plus both
     * tokens.
     */
    void bindAccount(String mobile, String token, String appToken, String password, ResponseCallback<PassportResult> callback);

    /**
     * 同步刷新token
     */
    Response<PassportResult<Login>> refreshTokenSync();

}
