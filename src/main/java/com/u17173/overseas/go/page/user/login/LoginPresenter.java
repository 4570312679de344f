/*
 * Drives the four login routes of the login dialog: device-based quick login, email and password,
 * Facebook, and Google. Each route first checks the network and shows a loading indicator. It then
 * gets a passport Login from PassportService and stores the authorization in mToken and in
 * DataManager before calling getUser. getUser is the shared final step. On success it closes the
 * view, saves the User with the stored token and hands off to LoginScheduler.onLoginSuccess; on
 * failure it clears login state through LoginScheduler.onLoginFail. The Facebook and Google routes
 * first complete the SDK sign-in and only then exchange its token with the passport service.
 */
package com.u17173.overseas.go.page.user.login;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.http.exception.ResponseException;
import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.data.TokenVerifyWrapperCallback;
import com.u17173.overseas.go.data.exception.DataServiceExceptionHandler;
import com.u17173.overseas.go.event.EventExceptionHandler;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.log.OG173Logger;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.util.DeviceIdUtil;
import com.u17173.overseas.go.util.GooglePlayUtil;
import com.u17173.overseas.go.util.NetworkUtil;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.passport.PassportService;
import com.u17173.passport.model.Login;
import com.u17173.passport.model.PassportResult;
import com.u17173.passport.model.User;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Supplies the Activity for network checks and analytics, and receives the loading, error and
     * close calls.
     */
    public LoginContract.View mView;

    public PassportService mPassportService;

    /**
     * Holds the authorization from the latest passport login. getUser copies it onto the fetched
     * User, so every success path sets it before calling getUser.
     */
    public String mToken;

    /**
     * Lets a route add its own step after the profile fetch. getUser accepts null and skips it.
     */
    public interface Callback {

        void onSuccess();

        void onFail(Throwable throwable);
    }

    public LoginPresenter(LoginContract.View view, PassportService passportService) {
        mView = view;
        mPassportService = passportService;
    }

    @Override
    public void quickLogin() {
        // Without a network the method only shows a toast and returns, before any loading
        // indicator is shown.
        if (!NetworkUtil.isNetworkConnected(mView.getActivity())) {
            OG173Toast.getInstance().showFailByResName("og173_network_unavailable");
            return;
        }

        mView.showLoading(ResUtil.getString("og173_user_loading_login"));

        String deviceId = DeviceIdUtil.getQuickLoginId(mView.getActivity());
        mPassportService.quickLogin(deviceId, new TokenVerifyWrapperCallback() {
            @Override
            public String loginType() {
                // The same route name is passed to the registration and failure events below.
                return "device";
            }

            @Override
            public void onWrapperFail(Throwable throwable) {
                // A failed passport login dismisses the indicator and lets
                // DataServiceExceptionHandler report the error through the view. getUser is never
                // reached.
                mView.hideLoading();
                OG173Logger.getInstance().d("SimpleLogin", "onFail");
                DataServiceExceptionHandler.handle(throwable, mView);
            }

            @Override
            public void onWrapperSuccess(Response<PassportResult<Login>> response) {
                OG173Logger.getInstance().d("SimpleLogin", "response");
                Login login = response.getModel().data;

                // Stored here for getUser to put on the User, and in DataManager as the current
                // authorization.
                mToken = login.getAuthorization();
                DataManager.getInstance().setAuthorization(mToken);

                if (login.isNew()) {
                    EventTracker.getInstance().onRegisterSuccess(mView.getActivity(), "", login.id, "device");
                }

                // The loading indicator stays up here; getUser hides it when the profile request
                // finishes, whether it succeeds or fails.
                getUser(new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // Only a failed profile fetch is reported with stage "passport_user_info".
                        // Failures of the passport login itself go through onWrapperFail instead.
                        EventTracker.getInstance().onLoginFail(mView.getActivity(), "device",
                                "passport_user_info", EventExceptionHandler.getErrorMessage(throwable));
                    }
                }, "\u8d26\u53f7\u767b\u5f55_\u5b8c\u6210\u6e38\u5ba2\u767b\u5f55");
            }
        });
    }

    @Override
    public void accountLogin(final String email, String password) {
        if (!NetworkUtil.isNetworkConnected(mView.getActivity())) {
            OG173Toast.getInstance().showFailByResName("og173_network_unavailable");
            return;
        }

        mView.showLoading(ResUtil.getString("og173_user_loading_login"));
        mPassportService.loginByEmail(email, password, new TokenVerifyWrapperCallback() {
            @Override
            public String loginType() {
                return "account";
            }

            @Override
            public void onWrapperFail(Throwable throwable) {
                mView.hideLoading();
                DataServiceExceptionHandler.handle(throwable, mView);
            }

            @Override
            public void onWrapperSuccess(Response<PassportResult<Login>> response) {
                // Unlike the other routes, the indicator is dismissed before the profile fetch
                // starts.
                mView.hideLoading();

                Login login = response.getModel().data;

                mToken = login.getAuthorization();
                DataManager.getInstance().setAuthorization(mToken);

                getUser(new Callback() {
                    @Override
                    public void onSuccess() {
                        // The email is recorded only after the profile fetch succeeds, so a login
                        // that fails at that stage does not store it.
                        UserManager.getInstance().saveLoginAccount(email);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        EventTracker.getInstance().onLoginFail(mView.getActivity(), "account",
                                "passport_user_info", EventExceptionHandler.getErrorMessage(throwable));
                    }
                }, "\u8d26\u53f7\u767b\u5f55_\u5b8c\u6210\u90ae\u7bb1\u767b\u5f55");
            }
        });
    }

    @Override
    public void facebookLogin() {
        if (!NetworkUtil.isNetworkConnected(mView.getActivity())) {
            OG173Toast.getInstance().showFailByResName("og173_network_unavailable");
            return;
        }

        mView.showLoading(ResUtil.getString("og173_user_loading_login"));
        FacebookLogin.getInstance().login(mView.getActivity(), new FacebookLogin.LoginCallback() {
            @Override
            public void onCancel() {
                mView.hideLoading();
                onEvent("\u8d26\u53f7\u767b\u5f55_\u53d6\u6d88Facebook\u6388\u6743", null);
                OG173Toast.getInstance().showFailByResName("og173_user_login_cancel");
            }

            @Override
            public void onError(FacebookException e) {
                mView.hideLoading();
                OG173Toast.getInstance().showFailByResName("og173_user_login_error");

                // Sized for its single entry, the error text.
                Map<String, String> eventParams = new HashMap<>(1);
                eventParams.put("error", e.toString());
                onEvent("\u8d26\u53f7\u767b\u5f55_Facebook\u6388\u6743\u5931\u8d25", eventParams);

                EventTracker.getInstance().onLoginFail(mView.getActivity(), "facebook",
                        "third_auth", EventExceptionHandler.getErrorMessage(e));
            }

            @Override
            public void onSuccess(AccessToken accessToken) {
                // The indicator is hidden here and shown again at once by authFacebookToken for
                // the passport request.
                mView.hideLoading();
                onEvent("\u8d26\u53f7\u767b\u5f55_\u5b8c\u6210Facebook\u6388\u6743", null);
                authFacebookToken(accessToken.getToken());
            }
        });
    }

    /**
     * Exchanges a Facebook access token for a passport login. The success path mirrors quickLogin,
     * with type "facebook".
     */
    private void authFacebookToken(String token) {
        mView.showLoading(ResUtil.getString("og173_user_loading_login"));
        mPassportService.loginByFacebook(token, new TokenVerifyWrapperCallback() {
            @Override
            public String loginType() {
                return "facebook";
            }

            @Override
            public void onWrapperFail(Throwable throwable) {
                mView.hideLoading();
                // The extra callback lets this route act on response errors after the shared
                // handling. Only code 422 triggers an action.
                DataServiceExceptionHandler.handle(throwable, mView, new DataServiceExceptionHandler.ResponseExceptionCallback() {
                    @Override
                    public void onResponseException(ResponseException e) {
                        // 422：清理本地授权缓存
                        if (e.getCode() == 422) {
                            FacebookLogin.getInstance().logout();
                        }
                    }
                });
            }

            @Override
            public void onWrapperSuccess(Response<PassportResult<Login>> response) {
                Login login = response.getModel().data;
                mToken = login.getAuthorization();
                DataManager.getInstance().setAuthorization(mToken);

                if (login.isNew()) {
                    EventTracker.getInstance().onRegisterSuccess(mView.getActivity(), "", login.id, "facebook");
                }

                getUser(new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        EventTracker.getInstance().onLoginFail(mView.getActivity(), "facebook",
                                "passport_user_info", EventExceptionHandler.getErrorMessage(throwable));
                    }
                }, "\u8d26\u53f7\u767b\u5f55_\u5b8c\u6210Facebook\u767b\u5f55");
            }
        });
    }

    @Override
    public void googleLogin() {
        if (!NetworkUtil.isNetworkConnected(mView.getActivity())) {
            OG173Toast.getInstance().showFailByResName("og173_network_unavailable");
            return;
        }

        if (!GooglePlayUtil.isServiceAvailable(mView.getActivity())) {
            OG173Toast.getInstance().showFailByResName("og173_user_google_login_unavailable");
            return;
        }

        mView.showLoading(ResUtil.getString("og173_user_loading_login"));
        GoogleLogin.getInstance().login(new GoogleLogin.LoginCallback() {
            @Override
            public void onCancel() {
                mView.hideLoading();
                OG173Toast.getInstance().showFailByResName("og173_user_login_cancel");
                onEvent("\u8d26\u53f7\u767b\u5f55_\u53d6\u6d88Google\u6388\u6743", null);
            }

            @Override
            public void onError(ApiException e) {
                mView.hideLoading();
                OG173Toast.getInstance().showFailByResName("og173_user_login_error");

                Map<String, String> eventParams = new HashMap<>(1);
                eventParams.put("error", e.toString());
                onEvent("\u8d26\u53f7\u767b\u5f55_Google\u6388\u6743\u5931\u8d25", eventParams);

                EventTracker.getInstance().onLoginFail(mView.getActivity(), "google",
                        "third_auth", EventExceptionHandler.getErrorMessage(e));
            }

            @Override
            public void onSuccess(GoogleSignInAccount account) {
                mView.hideLoading();
                onEvent("\u8d26\u53f7\u767b\u5f55_\u5b8c\u6210Google\u6388\u6743", null);
                // The Google route sends the account's ID token, not an access token, to the
                // passport service.
                authGoogleToken(account.getIdToken());
            }
        });
    }

    /**
     * Exchanges a Google ID token for a passport login. It mirrors authFacebookToken, with type
     * "google" and a Google sign-out on code 422.
     */
    private void authGoogleToken(String token) {
        mView.showLoading(ResUtil.getString("og173_user_loading_login"));
        mPassportService.loginByGoogle(token, new TokenVerifyWrapperCallback() {
            @Override
            public String loginType() {
                return "google";
            }

            @Override
            public void onWrapperFail(Throwable throwable) {
                mView.hideLoading();
                DataServiceExceptionHandler.handle(throwable, mView, new DataServiceExceptionHandler.ResponseExceptionCallback() {
                    @Override
                    public void onResponseException(ResponseException e) {
                        // 422：清理本地授权缓存
                        if (e.getCode() == 422) {
                            GoogleLogin.getInstance().logout(null);
                        }
                    }
                });
            }

            @Override
            public void onWrapperSuccess(Response<PassportResult<Login>> response) {
                Login login = response.getModel().data;
                mToken = login.getAuthorization();
                DataManager.getInstance().setAuthorization(mToken);

                if (login.isNew()) {
                    EventTracker.getInstance().onRegisterSuccess(mView.getActivity(), "", login.id, "google");
                }

                getUser(new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        EventTracker.getInstance().onLoginFail(mView.getActivity(), "google",
                                "passport_user_info", EventExceptionHandler.getErrorMessage(throwable));
                    }
                }, "\u8d26\u53f7\u767b\u5f55_\u5b8c\u6210Google\u767b\u5f55");
            }
        });
    }

    /**
     * Fetches the profile for the authorization just stored. On success the route callback runs
     * before eventName is logged, so the completion event is sent only for a fully finished login.
     */
    private void getUser(final Callback callback, final String eventName) {
        mPassportService.getUser(new ResponseCallback<PassportResult<User>>() {
            @Override
            public void onFail(Throwable throwable) {
                mView.hideLoading();
                // A failed profile fetch clears all login state, including the authorization that
                // was set just before and the third-party sign-ins. A half-finished login
                // therefore leaves no token behind.
                LoginScheduler.onLoginFail();
                DataServiceExceptionHandler.handle(throwable, mView);

                if (callback != null) {
                    callback.onFail(throwable);
                }
            }

            @Override
            public void onSuccess(Response<PassportResult<User>> response) {
                mView.hideLoading();
                // The dialog is closed before LoginScheduler runs, which may open a follow-up
                // dialog.
                mView.close();

                User user = response.getModel().data;
                // LoginScheduler.onLoginSuccess reads user.token to build the app's login result,
                // so the token must be attached first.
                user.token = mToken;
                UserManager.getInstance().saveUser(user);

                // The user is saved before this call, so UserManager already holds it when the
                // scheduler runs.
                LoginScheduler.onLoginSuccess(user);

                if (callback != null) {
                    callback.onSuccess();
                }

                // 登录事件
                LoginPresenter.this.onEvent(eventName, null);
            }
        });
    }

    /**
     * Forwards to EventTracker with the view's Activity. eventParams may be null, as the calls
     * here pass for events without details.
     */
    public void onEvent(String eventName, Map<String, String> eventParams) {
        EventTracker.getInstance().onEvent(mView.getActivity(), eventName, eventParams);
    }
}
