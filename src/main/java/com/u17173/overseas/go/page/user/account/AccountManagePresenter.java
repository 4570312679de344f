/*
 * Carries out the account page's actions. Facebook and Google binding first sign in through the
 * provider wrapper to get a token, then send it to the passport service. The loading indicator
 * shown at the start is hidden on cancel, error and both bind outcomes. A successful bind
 * re-fetches the user through UserManager so the view redraws with the new binding. Email binding
 * and password change just open other pages, and switching account closes the page and logs out.
 */
package com.u17173.overseas.go.page.user.account;

import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.data.exception.DataServiceExceptionHandler;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.page.user.UserPageType;
import com.u17173.overseas.go.page.user.login.FacebookLogin;
import com.u17173.overseas.go.page.user.login.GoogleLogin;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.util.UserUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.passport.PassportService;
import com.u17173.passport.model.PassportResult;
import com.u17173.passport.model.User;

public class AccountManagePresenter implements AccountManageContract.Presenter {

    public AccountManageContract.View mView;
    public PassportService mPassportService;

    public AccountManagePresenter(AccountManageContract.View view, PassportService passportService) {
        this.mView = view;
        this.mPassportService = passportService;
    }

    @Override
    public void refreshUser() {
        // Only success touches the view; errors and an invalid token are ignored here, so the page
        // keeps its old state.
        UserManager.getInstance().refreshUser(new UserManager.RefreshUserCallback() {

            @Override
            public void onSuccess(User user) {
                mView.setViewByUser(user);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onTokenInvalid() {

            }
        });
    }

    /**
     * 绑定邮箱
     */
    @Override
    public void bindEmail() {
        // Opens another page; the email bind result comes back through onBackResult.
        mView.start(UserPageType.BIND_EMAIL);
    }

    /**
     * 绑定Facebook
     */
    @Override
    public void bindFacebook() {
        mView.showLoading(ResUtil.getString("og173_user_loading_bind"));
        // The loading stays up after a successful sign-in, until the passport bind call returns.
        FacebookLogin.getInstance().login(mView.getActivity(), new FacebookLogin.LoginCallback() {
            @Override
            public void onSuccess(AccessToken loginResult) {
                String token = loginResult.getToken();
                bindFacebookByToken(token);
            }

            @Override
            public void onCancel() {
                mView.hideLoading();
            }

            @Override
            public void onError(FacebookException exception) {
                mView.hideLoading();
                // The exception's own string is what the toast shows.
                OG173Toast.getInstance().showFail(exception.toString());
            }
        });
    }

    /**
     * Sends the Facebook access token to the passport service; both outcomes hide the loading
     * shown in bindFacebook.
     */
    private void bindFacebookByToken(String token) {
        mPassportService.bindFacebook(token, new ResponseCallback<PassportResult>() {
            @Override
            public void onSuccess(Response<PassportResult> response) {
                mView.hideLoading();
                OG173Toast.getInstance().showSuccessByResName("og173_user_toast_bind_success");
                // The refetch lets setViewByUser mark Facebook bound and clear its tap action.
                refreshUser();
                EventTracker.getInstance().onEvent(mView.getActivity(), "账号管理_完成Facebook绑定");
            }

            @Override
            public void onFail(Throwable e) {
                mView.hideLoading();
                // Server errors go to the shared handler together with the view.
                DataServiceExceptionHandler.handle(e, mView);
            }
        });
    }

    /**
     * 绑定Google
     */
    @Override
    public void bindGoogle() {
        mView.showLoading(ResUtil.getString("og173_user_loading_bind"));
        GoogleLogin.getInstance().login(new GoogleLogin.LoginCallback() {
            @Override
            public void onSuccess(GoogleSignInAccount loginResult) {
                // The ID token is what the passport bind call receives.
                String token = loginResult.getIdToken();
                bindGoogleByToken(token);
            }

            @Override
            public void onCancel() {
                mView.hideLoading();
            }

            @Override
            public void onError(ApiException exception) {
                mView.hideLoading();
                // Prefers the readable status-code text and falls back to the exception message
                // when that text is empty.
                String result = GoogleSignInStatusCodes.getStatusCodeString(exception.getStatusCode());
                if (TextUtils.isEmpty(result)) {
                    result = exception.getMessage();
                }
                OG173Toast.getInstance().showFail(result);
            }
        });
    }

    private void bindGoogleByToken(String token) {
        mPassportService.bindGoogle(token, new ResponseCallback<PassportResult>() {
            @Override
            public void onSuccess(Response<PassportResult> response) {
                mView.hideLoading();
                OG173Toast.getInstance().showSuccessByResName("og173_user_toast_bind_success");
                refreshUser();
                EventTracker.getInstance().onEvent(mView.getActivity(), "账号管理_完成Google绑定");
            }

            @Override
            public void onFail(Throwable e) {
                mView.hideLoading();
                DataServiceExceptionHandler.handle(e);
                // The Google sign-in is also logged out, with no callback, so a failed bind does
                // not leave that session in place.
                GoogleLogin.getInstance().logout(null);
            }
        });
    }

    /**
     * 修改密码
     */
    @Override
    public void modifyPassword() {
        // Opens the password page.
        mView.start(UserPageType.MODIFY_PASSWORD);
    }

    /**
     * 切换账号
     */
    @Override
    public void switchAccount() {
        // Closes the page first, then logs out with no callback, then tracks the event.
        mView.close();
        UserUtil.logout(null);
        EventTracker.getInstance().onEvent(mView.getActivity(), "账号管理_完成退出登录");
    }

}
