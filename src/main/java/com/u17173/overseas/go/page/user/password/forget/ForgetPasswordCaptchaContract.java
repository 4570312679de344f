/*
 * Declares the view and presenter pair for the step that emails a captcha before a password reset;
 * the view adds nothing beyond BaseView.
 */
package com.u17173.overseas.go.page.user.password.forget;

import com.u17173.page.dialog.base.BasePresenter;
import com.u17173.page.dialog.base.BaseView;

public interface ForgetPasswordCaptchaContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

        void sendEmailCaptcha(String email);

    }

}
