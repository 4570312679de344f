/*
 * Registers an email account through the passport service and steers the view around the
 * asynchronous call. The loading indicator opens first, and both callbacks hide it. On success it
 * shows a toast and hands the account and password to the view's back() in a bundle. It then
 * records the registration and a tracked event. On failure the error and the view go to
 * DataServiceExceptionHandler.
 */
package com.u17173.overseas.go.page.user.register;

import android.os.Bundle;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.data.exception.DataServiceExceptionHandler;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.passport.PassportService;
import com.u17173.passport.model.PassportResult;
import com.u17173.passport.model.User;

public class RegisterPresenter implements RegisterContract.Presenter {

    public PassportService mPassportService;
    public RegisterContract.View mView;

    public RegisterPresenter(RegisterContract.View view, PassportService passportService) {
        mView = view;
        mPassportService = passportService;
    }

    @Override
    public void register(final String account, final String password) {
        // Unlike the change-password presenter, this resolves the loading text without passing the
        // activity.
        mView.showLoading(ResUtil.getString("og173_user_loading_register"));
        mPassportService.emailRegister(account, password,
                new ResponseCallback<PassportResult<User>>() {
                    @Override
                    public void onSuccess(Response<PassportResult<User>> response) {
                        mView.hideLoading();
                        OG173Toast.getInstance().showSuccessByResName("og173_user_toast_register_success");

                        // 注册成功后将注册的账号信息返回
                        Bundle bundle = new Bundle();
                        // The account is stored under both "account" and REGISTER_USER_ACCOUNT, so
                        // a receiver can read either key.
                        bundle.putString("account", account);
                        bundle.putString(RegisterPage.REGISTER_USER_ACCOUNT, account);
                        bundle.putString(RegisterPage.REGISTER_USER_PASSWORD, password);
                        // On RegisterPage, back() also clears both input fields after the base
                        // handling.
                        mView.back(bundle);

                        // When data is null, the user id reported below falls back to an empty
                        // string, so the registration is still recorded.
                        User user = response.getModel().data;
                        EventTracker.getInstance().onRegisterSuccess(mView.getActivity(),
                                account,
                                user != null ? user.id : "",
                                "account"
                        );

                        EventTracker.getInstance().onEvent(mView.getActivity(), "注册_完成注册");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mView.hideLoading();
                        // As with the password change, error display is left to the handler
                        // together with the view.
                        DataServiceExceptionHandler.handle(e, mView);
                    }
                });
    }
}
