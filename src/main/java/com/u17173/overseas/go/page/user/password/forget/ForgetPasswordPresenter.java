/*
 * Resets the password through PassportService and, on success, leaves the reset flow while handing
 * the email back as the account. Loading is shown around the request, and failures go to
 * DataServiceExceptionHandler.
 */
package com.u17173.overseas.go.page.user.password.forget;

import android.os.Bundle;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.data.exception.DataServiceExceptionHandler;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.passport.PassportService;
import com.u17173.passport.model.PassportResult;

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter {

    public ForgetPasswordContract.View mView;
    public PassportService mPassportService;

    public ForgetPasswordPresenter(ForgetPasswordContract.View view, PassportService passportService) {
        mView = view;
        mPassportService = passportService;
    }

    @Override
    public void resetPassword(String captchaKey, String captcha, String password) {
        mView.showLoading(ResUtil.getString("og173_user_loading_password_reset"));
        // The service takes the password first, then the key and the captcha, which differs from
        // this method's parameter order.
        mPassportService.resetPassword(password, captchaKey, captcha, new ResponseCallback<PassportResult>() {
            @Override
            public void onSuccess(Response<PassportResult> response) {
                mView.hideLoading();
                OG173Toast.getInstance().showSuccessByResName("og173_user_toast_reset_success");
                // The view is sent back twice: first with no arguments, then with a bundle holding
                // the email under "account". getEmail is read between the two calls, and the
                // completion event is logged last.
                mView.back();
                Bundle args = new Bundle();
                args.putString("account", mView.getEmail());
                mView.back(args);
                EventTracker.getInstance().onEvent(mView.getActivity(), "\u5fd8\u8bb0\u5bc6\u7801_\u5b8c\u6210\u5bc6\u7801\u91cd\u7f6e");
            }

            @Override
            public void onFail(Throwable throwable) {
                mView.hideLoading();
                DataServiceExceptionHandler.handle(throwable, mView);
            }

        });
    }

}
