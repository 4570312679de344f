/*
 * Page where the user enters the emailed captcha and a new password. It receives the email and
 * captcha key through its arguments and shows the email in a disabled field. On submit it
 * validates both inputs, logs a click event and passes them, together with the stored key, to
 * ForgetPasswordPresenter. Leaving the page clears the captcha and password inputs but keeps the
 * email.
 */
package com.u17173.overseas.go.page.user.password.forget;

import android.os.Bundle;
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

public class ForgetPasswordPage extends BasePage<ForgetPasswordContract.Presenter> implements ForgetPasswordContract.View {

    /**
     * Bundle keys written by ForgetPasswordCaptchaPresenter and read in initArguments.
     */
    public static final String KEY_EMAIL = "email";
    public static final String KEY_CAPTCHA_KEY = "captcha_key";

    public EditText mEtEmail;
    public EditText mEtCaptcha;
    public EditText mEtPassword;

    public String mEmail;
    /**
     * Key returned when the captcha was sent; it is never shown and goes only into the reset
     * request.
     */
    public String mCaptchaKey;

    public ForgetPasswordPage(PageManager manager) {
        super(manager);
    }

    @Override
    public ForgetPasswordContract.Presenter createPresenter() {
        return new ForgetPasswordPresenter(this, DataManager.getInstance().getPassportService());
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);

        mEmail = bundle.getString(KEY_EMAIL);
        mCaptchaKey = bundle.getString(KEY_CAPTCHA_KEY);

        // Handles arguments that arrive before the views exist; in that case initView copies
        // mEmail into the field itself.
        if (mEtEmail != null) {
            mEtEmail.setText(mEmail);
        }
    }

    @Override
    public void back(Bundle args) {
        super.back(args);

        // Both back overloads clear the captcha and password inputs; the email stays because it
        // comes from the arguments.
        mEtPassword.setText("");
        mEtCaptcha.setText("");
    }

    @Override
    public void back() {
        super.back();

        mEtPassword.setText("");
        mEtCaptcha.setText("");
    }

    @Override
    public void initView(android.view.View view) {
        super.initView(view);

        mEtEmail = (EditText) view.findViewById(ResUtil.getId(getActivity(), "etEmail"));
        mEtCaptcha = InputBoxFactory.createInputCaptcha(view, ResUtil.getId(getActivity(), "vgInputCaptcha"), ResUtil.getStringId(getActivity(), "og173_user_input_captcha_hint")).editText;
        // Unlike the other two inputs, createInputPwd returns the EditText directly, so no field
        // access is needed.
        mEtPassword = InputBoxFactory.createInputPwd(view, ResUtil.getId(getActivity(), "vgInputPassword"), ResUtil.getStringId(getActivity(), "og173_user_input_login_pwd_hint"));

        EditorActionUtil.setNextAndDone(mEtEmail, mEtCaptcha, mEtPassword);
        mEtEmail.setText(mEmail);
        // The email is fixed by the previous step and cannot be edited here.
        mEtEmail.setEnabled(false);
        view.findViewById(ResUtil.getId(getActivity(), "btnSubmit")).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                doSubmit();
            }
        });
    }

    private void doSubmit() {
        try {
            // The captcha is checked before the password, so when both are invalid the toast
            // reports the captcha error.
            String captcha = FieldChecker.getCaptcha(mEtCaptcha);
            String password = FieldChecker.getPassword(mEtPassword);
            EventTracker.getInstance().onEvent(getActivity(), "\u5fd8\u8bb0\u5bc6\u7801_\u70b9\u51fb\u5bc6\u7801\u91cd\u7f6e");
            getPresenter().resetPassword(mCaptchaKey, captcha, password);
        } catch (IllegalArgumentException e) {
            OG173Toast.getInstance().showFail(e.getMessage());
        }
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

}
