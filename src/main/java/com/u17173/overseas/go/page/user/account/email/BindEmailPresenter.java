/*
 * Runs the email binding request and, once it succeeds, refreshes the cached user before leaving
 * the page. A successful bind passes the returned Login to BindUtil and stores the email as the
 * login account. The user refresh then decides how the page exits: with a refresh_user result,
 * through the token-invalid handler, or with a plain back after an error. A failed bind request
 * only reports the error.
 */
package com.u17173.overseas.go.page.user.account.email;

import android.os.Bundle;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.data.exception.DataServiceExceptionHandler;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.util.BindUtil;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.passport.PassportService;
import com.u17173.passport.model.Login;
import com.u17173.passport.model.PassportResult;
import com.u17173.passport.model.User;

/**
 * 绑定邮箱2 - 绑定邮箱
 */
public class BindEmailPresenter implements BindEmailContract.Presenter {

    /**
     * Both references are set once in the constructor and used by every callback below.
     */
    public BindEmailContract.View mView;
    public PassportService mPassportService;

    public BindEmailPresenter(BindEmailContract.View view, PassportService passportService) {
        mView = view;
        mPassportService = passportService;
    }

    @Override
    public void bindEmail(final String email, final String password) {
        // Each path that ends the request must call hideLoading; onFail and every refresh callback
        // do.
        mView.showLoading(ResUtil.getString("og173_user_loading_bind"));

        mPassportService.bindEmail(email, password, new ResponseCallback<PassportResult<Login>>() {
            @Override
            public void onFail(Throwable e) {
                mView.hideLoading();
                // There is no back call on request failure, unlike the refresh error path.
                DataServiceExceptionHandler.handle(e, mView);
            }

            @Override
            public void onSuccess(Response<PassportResult<Login>> response) {
                Login data = response.getModel().data;
                BindUtil.onBindSuccess(data);
                // The email is saved before the refresh, so it is kept as the login account even
                // if the refresh later fails.
                UserManager.getInstance().saveLoginAccount(email);
                // The page returns its result only after the refreshed user arrives, so
                // BindEmailHintPage reads a user that already has the email when it gets it.
                UserManager.getInstance().refreshUser(new UserManager.RefreshUserCallback() {
                    @Override
                    public void onSuccess(User user) {
                        mView.hideLoading();
                        OG173Toast.getInstance().showSuccessByResName("og173_user_toast_bind_success");

                        Bundle result = new Bundle();
                        // The key's presence, not its value, is what BindEmailHintPage checks in
                        // onBackResult.
                        result.putBoolean("refresh_user", true);
                        mView.back(result);
                    }

                    @Override
                    public void onTokenInvalid() {
                        mView.hideLoading();
                        OG173Toast.getInstance().showFailByResName("og173_user_token_invalid_hint");
                        // Unlike the other refresh outcomes, this one does not call back; the page
                        // exit is whatever onTokenInvalid does.
                        DataServiceExceptionHandler.onTokenInvalid(mView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The email is bound already, so the page is left even though the refresh
                        // failed.
                        mView.hideLoading();
                        DataServiceExceptionHandler.handle(e, mView);
                        mView.back();
                    }
                });
            }
        });
    }
}
