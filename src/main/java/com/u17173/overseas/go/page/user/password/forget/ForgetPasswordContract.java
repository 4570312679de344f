/*
 * Declares the reset step: the view exposes the email carried from the captcha step, and the
 * presenter resets using the captcha key, the entered captcha and the new password.
 */
package com.u17173.overseas.go.page.user.password.forget;

import com.u17173.page.dialog.base.BasePresenter;
import com.u17173.page.dialog.base.BaseView;

public interface ForgetPasswordContract {

    interface View extends BaseView {

        String getEmail();

    }

    interface Presenter extends BasePresenter {

        void resetPassword(String captchaKey, String captcha, String password);

    }
}
