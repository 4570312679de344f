/*
 * Page where the user enters an email to request a password-reset captcha. It creates
 * ForgetPasswordCaptchaPresenter with the shared passport service from DataManager. A submit click
 * validates the email field, logs a click event and hands the email to the presenter. Validation
 * failures are shown as a fail toast and never reach the presenter.
 */
package com.u17173.overseas.go.page.user.password.forget;

import android.widget.EditText;

import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.util.EditorActionUtil;
import com.u17173.overseas.go.util.FieldChecker;
import com.u17173.overseas.go.util.InputBoxFactory;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.page.dialog.PageManager;
import com.u17173.page.dialog.base.BasePage;

public class ForgetPasswordCaptchaPage extends BasePage<ForgetPasswordCaptchaContract.Presenter> implements ForgetPasswordCaptchaContract.View {

    public EditText mEtEmail;

    public ForgetPasswordCaptchaPage(PageManager manager) {
        super(manager);
    }

    @Override
    public ForgetPasswordCaptchaContract.Presenter createPresenter() {
        return new ForgetPasswordCaptchaPresenter(this, DataManager.getInstance().getPassportService());
    }

    @Override
    public void initView(android.view.View view) {
        super.initView(view);

        // The input box helper builds the email field inside its container; only its EditText is
        // kept, for reading on submit and clearing on back.
        mEtEmail = InputBoxFactory.createInputEmail(view, ResUtil.getId(getActivity(), "vgInputEmail"), ResUtil.getStringId(getActivity(), "og173_user_input_email_hint")).editText;
        EditorActionUtil.setNextAndDone(mEtEmail);
        getVgPage().findViewById(ResUtil.getId(getActivity(), "btnSubmit")).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                doSubmit();
            }
        });
    }

    @Override
    public void back() {
        super.back();

        // Clears the typed email when this page is left backward.
        mEtEmail.setText("");
    }

    private void doSubmit() {
        try {
            // Throws IllegalArgumentException with a user-facing message when the field fails the
            // check, which skips both the event and the request below.
            String email = FieldChecker.getEmail(mEtEmail);

            EventTracker.getInstance().onEvent(getActivity(), "\u5fd8\u8bb0\u5bc6\u7801_\u70b9\u51fb\u53d1\u9001\u9a8c\u8bc1\u7801");
            getPresenter().sendEmailCaptcha(email);

        } catch (IllegalArgumentException e) {
            OG173Toast.getInstance().showFail(e.getMessage());
        }
    }

}
