/*
 * Wraps the passport HTTP API behind PassportService. Every operation builds a Request through
 * Request.Builder with a fixed path and an HTTP verb; most also set a JSON Content-Type header and
 * add named parameters. It then pairs the request with a PassportModelConverter naming
 * PassportResult and an optional payload class, and hands both to the one shared EasyHttp.
 * Callback methods return nothing and report through their callback, while the two synchronous
 * refresh calls return the Response directly, or null on failure. The only state is the EasyHttp
 * instance and the debug flag, both set once in the constructor.
 */
package com.u17173.passport;

import android.text.TextUtils;

import com.u17173.http.EasyHttp;
import com.u17173.http.Request;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.http.exception.HttpConnectionException;
import com.u17173.http.exception.ModelConvertException;
import com.u17173.http.exception.RequestException;
import com.u17173.http.exception.ResponseException;
import com.u17173.passport.model.Captcha;
import com.u17173.passport.model.GeetestParam;
import com.u17173.passport.model.GeetestRegister;
import com.u17173.passport.model.Login;
import com.u17173.passport.model.MobileCheck;
import com.u17173.passport.model.PassportResult;
import com.u17173.passport.model.User;

/**
 * Keeps nothing between calls beyond the two constructor fields, so methods can be called in any
 * order. The one rule across methods is that isTokenRefreshPath must match the path used by
 * refreshToken, refreshTokenSync and tokenRefresh.
 */
public class PassportServiceImpl implements PassportService {
    /**
     * Transport shared by every method: all requests and their conversion go through it, and no
     * method checks it for null before use.
     */
    public EasyHttp mEasyHttp;
    /**
     * Read only by sendEmailCaptcha and sendSmsCaptcha, which add a debug parameter of true when
     * it is set and null otherwise. No other request changes with it.
     */
    public boolean mIsDebug;

    /**
     * Stores both values as given, without validation; a null easyHttp shows up only later, as a
     * NullPointerException on the first request.
     */
    public PassportServiceImpl(EasyHttp easyHttp, boolean isDebug) {
        mEasyHttp = easyHttp;
        mIsDebug = isDebug;
    }

    @Override
    public void accountRegister(String username,
                                String password,
                                ResponseCallback<PassportResult<User>> callback) {
        // Passes null for the captcha parameters. The four-argument form turns that into an empty
        // GeetestParam, so the same four geetest_* keys are added either way.
        accountRegister(username, password, null, callback);
    }

    @Override
    public void accountRegister(String username,
                                String password,
                                GeetestParam param,
                                ResponseCallback<PassportResult<User>> callback) {
        // Replacing null prevents a NullPointerException on the challenge, seccode, validate and
        // key reads below. The reassignment is local, so the caller never sees the new object.
        if (param == null) {
            param = new GeetestParam();
        }

        // Sends username and password together with the four captcha fields. The values go to the
        // builder as they are, with no trimming or emptiness checks here.
        Request request = new Request.Builder()
                .path("/v1/account/register")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("username", username)
                .addParam("password", password)
                .addParam("geetest_challenge", param.challenge)
                .addParam("geetest_seccode", param.seccode)
                .addParam("geetest_validate", param.validate)
                .addParam("geetest_key", param.key)
                .Build();

        // The first class is the envelope every endpoint here converts into, and the second is the
        // type of its payload. Here that is User, matching the callback's PassportResult<User>.
        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                User.class);

        // Hands request, converter and callback to the shared EasyHttp. This method returns
        // nothing, so success or failure is known only through callback.
        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void bindAccount(String username,
                            String password,
                            String realName,
                            String identityCard,
                            ResponseCallback<PassportResult> callback) {
        // Kept as a Builder rather than built at once, because the identity fields are appended
        // conditionally below before Build is called.
        Request.Builder request = new Request.Builder()
                .path("/v1/quick/bindAccount")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("username", username)
                .addParam("password", password);

        // TextUtils.isEmpty is true for both null and "", so real_name and identity_card are sent
        // only when realName has text; identityCard is never checked on its own. Example: realName
        // "" with identityCard "X" adds neither key. realName "A" with identityCard null still
        // passes that null to addParam for identity_card.
        if(!TextUtils.isEmpty(realName)){
            request.addParam("real_name", realName)
                    .addParam("identity_card", identityCard);
        }


        // No payload class is named, in line with the callback being typed to the bare
        // PassportResult. The same pairing recurs in every other endpoint here that names no
        // payload.
        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                null);
        // Build is called only here, after the optional identity fields, so both branches of the
        // check above produce one finished Request.
        mEasyHttp.request(request.Build(), modelConverter, callback);
    }

    @Override
    public void bindEmail(String email,
                          String password,
                          ResponseCallback<PassportResult<Login>> callback) {
        // Links an email and password to the account. Unlike the other bind calls, the reply is
        // read as Login, so the callback receives a PassportResult<Login>.
        Request request = new Request.Builder()
                .path("/v1/email/bind")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("email", email)
                .addParam("password", password)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Login.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void bindFacebook(String token, ResponseCallback<PassportResult> callback) {
        // Sends the provider token plus fixed openid and type values, both the lowercase string
        // "facebook". The login call for the same provider sends "Facebook" as openid and adds no
        // type.
        Request request = new Request.Builder()
                .path("/v1/social/facebook/bind")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("token", token)
                .addParam("openid", "facebook")
                .addParam("type", "facebook")
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                null);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void bindGoogle(String token, ResponseCallback<PassportResult> callback) {
        // Same shape as bindFacebook, with "google" as both openid and type; only the path and
        // these two literals differ.
        Request request = new Request.Builder()
                .path("/v1/social/google/bind")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("token", token)
                .addParam("openid", "google")
                .addParam("type", "google")
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                null);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void bindMobile(String mobile,
                           String verificationKey,
                           String verificationCode,
                           String realName,
                           String identityNumber,
                           ResponseCallback<PassportResult> callback) {

        // The builder stays open so the identity pair can be appended below. Mobile and the
        // verification key and code are added unconditionally.
        Request.Builder request = new Request.Builder()
                .path("/v1/user/bindMobile")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("mobile", mobile)
                .addParam("verification_key", verificationKey)
                .addParam("verification_code", verificationCode);


        // Same rule as bindAccount, keyed on realName: when it is null or empty, neither
        // identity_number nor real_name is added, whatever identityNumber holds. The identity key
        // here is identity_number, whereas bindAccount uses identity_card.
        if(!TextUtils.isEmpty(realName)){
            request.addParam("identity_number", identityNumber)
                    .addParam("real_name", realName);
        }

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                null);

        mEasyHttp.request(request.Build(), modelConverter, callback);

    }

    @Override
    public void bindMobileOne(String mobile,
                              String processId,
                              String authcode,
                              String gwToken,
                              PassportResponseCallback callback) {
        // Forwards process_id, authcode and gw_token unchanged alongside the number, and the reply
        // names no payload class. The callback is a PassportResponseCallback rather than a
        // ResponseCallback typed to a result.
        Request request = new Request.Builder()
                .path("/v1/user/oneBindMobile")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("mobile", mobile)
                .addParam("process_id", processId)
                .addParam("authcode", authcode)
                .addParam("gw_token", gwToken)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                null);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void bindMobileUpdate(String mobile,
                                 String checkKey,
                                 String verificationKey,
                                 String verificationCode,
                                 ResponseCallback<PassportResult> callback) {
        // Sends check_key together with a fresh verification key and code for the new number. All
        // four values are added unconditionally, and the reply has no payload class.
        Request request = new Request.Builder()
                .path("/v1/user/updateMobile")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("mobile", mobile)
                .addParam("check_key", checkKey)
                .addParam("verification_key", verificationKey)
                .addParam("verification_code", verificationCode)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                null);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void boundMobileCheck(String mobile,
                                 String verificationKey,
                                 String verificationCode,
                                 ResponseCallback<PassportResult<MobileCheck>> callback) {
        // Submits a mobile with its verification key and code. The payload is converted to
        // MobileCheck, the only endpoint in this class that uses that type.
        Request request = new Request.Builder()
                .path("/v1/user/checkMobile")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("mobile", mobile)
                .addParam("verification_key", verificationKey)
                .addParam("verification_code", verificationCode)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                MobileCheck.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void emailRegister(String username,
                              String password,
                              ResponseCallback<PassportResult<User>> callback) {
        // The username argument is sent under the key "email", so callers pass the address here;
        // loginByEmail uses the same mapping.
        Request request = new Request.Builder()
                .path("/v1/email/register")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("email", username)
                .addParam("password", password)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                User.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void getServerConfig(PassportResponseCallback callback) {
        // GET with no header and no parameters, so only the path identifies the request. The reply
        // names no payload class, and the callback is a PassportResponseCallback.
        Request request = new Request.Builder()
                .path("/v1/config")
                .method("GET")
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                null);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void getUser(ResponseCallback<PassportResult<User>> callback) {
        // No parameters are added, so nothing built here names a user; the reply is converted to
        // User.
        Request request = new Request.Builder()
                .path("/v1/user/info")
                .method("GET")
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                User.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void initGeetest(String username,
                            ResponseCallback<PassportResult<GeetestRegister>> callback) {
        // A GET that still sets the JSON Content-Type header and carries one username parameter.
        // The payload is converted to GeetestRegister.
        Request request = new Request.Builder()
                .path("/v1/captcha/geetest")
                .method("GET")
                .addHeader("Content-Type", "application/json")
                .addParam("username", username)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                GeetestRegister.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public boolean isTokenRefreshPath(String path) {
        // Calling equals on the literal means a null path yields false instead of throwing. The
        // match is exact: "/v1/auth/refresh" is true, while "/v1/auth/refresh/" or
        // "/v1/auth/refresh?x=1" is false.
        return "/v1/auth/refresh".equals(path);
    }

    @Override
    public void loginByAccount(String username,
                               String password,
                               ResponseCallback<PassportResult<Login>> callback) {
        // Delegates with a null GeetestParam; the four-argument form substitutes an empty one.
        loginByAccount(username, password, null, callback);
    }

    @Override
    public void loginByAccount(String username,
                               String password,
                               GeetestParam param,
                               ResponseCallback<PassportResult<Login>> callback) {
        // Guards the four field reads below, as in accountRegister.
        if (param == null) {
            param = new GeetestParam();
        }

        // Same parameter set as accountRegister; it differs only in the path and in reading the
        // reply as Login rather than User.
        Request request = new Request.Builder()
                .path("/v1/account/login")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("username", username)
                .addParam("password", password)
                .addParam("geetest_challenge", param.challenge)
                .addParam("geetest_seccode", param.seccode)
                .addParam("geetest_validate", param.validate)
                .addParam("geetest_key", param.key)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Login.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void loginByEmail(String username,
                             String password,
                             ResponseCallback<PassportResult<Login>> callback) {
        // The username argument goes out under "email", as in emailRegister.
        Request request = new Request.Builder()
                .path("/v1/email/login")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("email", username)
                .addParam("password", password)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Login.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void loginByFacebook(String token, ResponseCallback<PassportResult<Login>> callback) {
        // Only the token and a fixed openid of "Facebook" are sent; unlike bindFacebook, no type
        // field is added.
        Request request = new Request.Builder()
                .path("/v1/social/facebook/login")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("token", token)
                .addParam("openid", "Facebook")
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Login.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void loginByGoogle(String token, ResponseCallback<PassportResult<Login>> callback) {
        // Mirrors loginByFacebook, with openid "Google".
        Request request = new Request.Builder()
                .path("/v1/social/google/login")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("token", token)
                .addParam("openid", "Google")
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Login.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void loginByQQ(String openid,
                          String unionid,
                          String token,
                          ResponseCallback<PassportResult<Login>> callback) {
        // Here openid is the caller's value rather than a fixed provider name, and unionid travels
        // with it. None of the three values is checked for emptiness before being added.
        Request request = new Request.Builder()
                .path("/v1/social/qq/login")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("openid", openid)
                .addParam("unionid", unionid)
                .addParam("token", token)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Login.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void loginByWechat(String openid,
                              String unionid,
                              String token,
                              ResponseCallback<PassportResult<Login>> callback) {
        // Same three fields as loginByQQ; only the path differs.
        Request request = new Request.Builder()
                .path("/v1/social/wechat/login")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("openid", openid)
                .addParam("unionid", unionid)
                .addParam("token", token)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Login.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void loginByWeibo(String openid,
                             String unionid,
                             String token,
                             ResponseCallback<PassportResult<Login>> callback) {
        // Same three fields as loginByQQ and loginByWechat; only the path differs.
        Request request = new Request.Builder()
                .path("/v1/social/weibo/login")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("openid", openid)
                .addParam("unionid", unionid)
                .addParam("token", token)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Login.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void logout(ResponseCallback<PassportResult> callback) {
        // DELETE with no header and no parameters; the reply names no payload class.
        Request request = new Request.Builder()
                .path("/v1/auth/logout")
                .method("DELETE")
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                null);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void mobileOneLogin(String mobile,
                               String processId,
                               String authcode,
                               String gwToken,
                               ResponseCallback<PassportResult<Login>> callback) {
        // Same four fields as bindMobileOne, but this call goes to the mobile login path and reads
        // the reply as Login.
        Request request = new Request.Builder()
                .path("/v1/mobile/one")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("mobile", mobile)
                .addParam("process_id", processId)
                .addParam("authcode", authcode)
                .addParam("gw_token", gwToken)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Login.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void mobileSmsLogin(String mobile,
                               String verificationKey,
                               String verificationCode,
                               ResponseCallback<PassportResult<Login>> callback) {
        // Sends the mobile with a verification key and code, using the same key names as
        // bindMobile and boundMobileCheck; the reply is read as Login.
        Request request = new Request.Builder()
                .path("/v1/mobile/login")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("mobile", mobile)
                .addParam("verification_key", verificationKey)
                .addParam("verification_code", verificationCode)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Login.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void modifyPassword(String password,
                               String newPassword,
                               ResponseCallback<PassportResult> callback) {
        // Sends the current and new password together; the two are not compared here.
        Request request = new Request.Builder()
                .path("/v1/user/changePassword")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("password", password)
                .addParam("new_password", newPassword)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                null);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void modifyPasswordByCaptcha(String password,
                                        String verificationKey,
                                        String verificationCode,
                                        ResponseCallback<PassportResult<User>> callback) {
        // resetPassword posts the same three fields to /v1/user/findPassword with no payload. This
        // call instead goes to /v1/user/resetPassword and reads the reply as User.
        Request request = new Request.Builder()
                .path("/v1/user/resetPassword")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("password", password)
                .addParam("verification_key", verificationKey)
                .addParam("verification_code", verificationCode)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                User.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void quickLogin(String device,
                           ResponseCallback<PassportResult<Login>> callback) {
        // The device string is the only value sent; the reply is read as Login.
        Request request = new Request.Builder()
                .path("/v1/quick/login")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("device", device)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Login.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void refreshToken(ResponseCallback<PassportResult<Login>> callback) {
        // PUT with the JSON header and no parameters, to the path that isTokenRefreshPath
        // recognises; the reply is read as Login.
        Request request = new Request.Builder()
                .path("/v1/auth/refresh")
                .method("PUT")
                .addHeader("Content-Type", "application/json")
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Login.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public Response<PassportResult<Login>> refreshTokenSync() {
        // Same request as refreshToken, but passed to the two-argument EasyHttp.request, which
        // returns the Response instead of using a callback.
        Request request = new Request.Builder()
                .path("/v1/auth/refresh")
                .method("PUT")
                .addHeader("Content-Type", "application/json")
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Login.class);

        // Each of the four checked exception types is caught, printed and swallowed, so callers
        // cannot tell which failure happened.
        try {
            return mEasyHttp.request(request, modelConverter);
        } catch (RequestException | HttpConnectionException | ModelConvertException | ResponseException e) {
            e.printStackTrace();
        }

        // Reached only after an exception, so a null return means failure; callers must check for
        // it before reading the Response.
        return null;
    }

    @Override
    public void resetPassword(String password,
                              String verificationKey,
                              String verificationCode,
                              ResponseCallback<PassportResult> callback) {
        // Posts a new password with a verification key and code; the reply names no payload class.
        Request request = new Request.Builder()
                .path("/v1/user/findPassword")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("password", password)
                .addParam("verification_key", verificationKey)
                .addParam("verification_code", verificationCode)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                null);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void restoreAccount(ResponseCallback<PassportResult> callback) {
        // POST with the JSON header but no parameters, so nothing in the request names an account.
        Request request = new Request.Builder()
                .path("/v1/user/recover")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                null);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void sendEmailCaptcha(String scenario,
                                 String email,
                                 ResponseCallback<PassportResult<Captcha>> callback) {
        // The conditional expression has type Boolean, so false is never passed: the debug value
        // is either true or null, depending on mIsDebug.
        Request request = new Request.Builder()
                .path("/v1/captcha/email")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("scenario", scenario)
                .addParam("email", email)
                .addParam("debug", mIsDebug ? true : null)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Captcha.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public void sendSmsCaptcha(String username,
                               String mobile,
                               String scenario,
                               ResponseCallback<PassportResult<Captcha>> callback) {
        // Delegates with a null GeetestParam, which the five-argument form replaces with an empty
        // one.
        sendSmsCaptcha(username, mobile, scenario, null, callback);
    }

    @Override
    public void sendSmsCaptcha(String username,
                               String mobile,
                               String scenario,
                               GeetestParam param,
                               ResponseCallback<PassportResult<Captcha>> callback) {
        // Guards the four field reads below, as in accountRegister and loginByAccount.
        if (param == null) {
            param = new GeetestParam();
        }

        // Combines the debug rule of sendEmailCaptcha with the four geetest_* fields of the
        // register and login calls, plus username, mobile and scenario.
        Request request = new Request.Builder()
                .path("/v1/captcha/sms")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("username", username)
                .addParam("mobile", mobile)
                .addParam("scenario", scenario)
                .addParam("debug", mIsDebug ? true : null)
                .addParam("geetest_challenge", param.challenge)
                .addParam("geetest_seccode", param.seccode)
                .addParam("geetest_validate", param.validate)
                .addParam("geetest_key", param.key)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Captcha.class);

        mEasyHttp.request(request, modelConverter, callback);
    }

    @Override
    public Response<PassportResult<Login>> tokenRefresh() {
        // Builds the same request as refreshTokenSync and refreshToken, and uses the same path
        // that isTokenRefreshPath checks.
        Request request = new Request.Builder()
                .path("/v1/auth/refresh")
                .method("PUT")
                .addHeader("Content-Type", "application/json")
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                Login.class);

        // As in refreshTokenSync, the four checked exception types are printed and swallowed here.
        try {
            return mEasyHttp.request(request, modelConverter);
        } catch (RequestException | HttpConnectionException | ModelConvertException | ResponseException e) {
            e.printStackTrace();
        }

        // A null return signals that the request or its conversion threw.
        return null;
    }

    @Override
    public void verifyIdCardInfo(String realName,
                                 String identityNumber,
                                 PassportResponseCallback callback) {
        // Adds real_name and identity_number unconditionally. bindAccount and bindMobile, by
        // contrast, add identity fields only when a real name is given.
        Request request = new Request.Builder()
                .path("/v1/user/idcard")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("real_name", realName)
                .addParam("identity_number", identityNumber)
                .Build();

        PassportModelConverter modelConverter = new PassportModelConverter<>(
                PassportResult.class,
                null);

        mEasyHttp.request(request, modelConverter, callback);
    }
}
