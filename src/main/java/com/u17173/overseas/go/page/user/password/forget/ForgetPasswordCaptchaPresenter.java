/*
 * Emails a password-reset captcha through PassportService and, on success, opens the reset page
 * with the email and the returned captcha key. Loading is shown before the request and hidden in
 * both callbacks. Failures are passed with the view to DataServiceExceptionHandler.
 */
package com.u17173.overseas.go.page.user.password.forget;

import android.os.Bundle;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.data.exception.DataServiceExceptionHandler;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.page.user.UserPageType;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.passport.PassportService;
import com.u17173.passport.model.Captcha;
import com.u17173.passport.model.PassportResult;

public class ForgetPasswordCaptchaPresenter implements ForgetPasswordCaptchaContract.Presenter {

    public ForgetPasswordCaptchaContract.View mView;
    public PassportService mPassportService;

    public ForgetPasswordCaptchaPresenter(ForgetPasswordCaptchaContract.View view, PassportService passportService) {
        mView = view;
        mPassportService = passportService;
    }

    @Override
    public void sendEmailCaptcha(final String email) {
        mView.showLoading(ResUtil.getString("og173_user_loading_send_captcha_email"));
        mPassportService.sendEmailCaptcha("findPassword", email, new ResponseCallback<PassportResult<Captcha>>() {
            @Override
            public void onSuccess(Response<PassportResult<Captcha>> response) {
                mView.hideLoading();
                OG173Toast.getInstance().showSuccessByResName("og173_user_toast_send_captcha_email_success");
                // The captcha key from the response is what ForgetPasswordPage later sends with
                // the reset request; the captcha code itself is typed by the user there.
                Captcha captcha = response.getModel().data;
                Bundle args = new Bundle();
                // These keys must match the ones ForgetPasswordPage.initArguments reads.
                args.putString(ForgetPasswordPage.KEY_EMAIL, email);
                args.putString(ForgetPasswordPage.KEY_CAPTCHA_KEY, captcha.key);
                // Navigation happens first, and the completion event is logged after the reset
                // page has been started.
                mView.start(UserPageType.FORGET_PASSWORD, args);
                EventTracker.getInstance().onEvent(mView.getActivity(), "\u5fd8\u8bb0\u5bc6\u7801_\u5b8c\u6210\u9a8c\u8bc1\u7801\u53d1\u9001");
            }

            @Override
            public void onFail(Throwable throwable) {
                mView.hideLoading();
                DataServiceExceptionHandler.handle(throwable, mView);
            }
        });
    }
}
