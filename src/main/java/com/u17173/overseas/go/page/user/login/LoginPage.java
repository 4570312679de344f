/*
 * Account login page built on BasePage, backed by a LoginPresenter that receives the passport
 * service. initView creates an account input, which autocompletes from previously used accounts,
 * and a password input. It wires the email, Facebook, Google and guest buttons to the presenter
 * and links to the forgot-password and register pages, with most clicks logging a tracking event.
 * Email login reads both fields through FieldChecker and shows any validation error as a toast.
 * Results returned from other pages can prefill the account, or fill both fields and log in at
 * once.
 */
package com.u17173.overseas.go.page.user.login;

import android.os.Bundle;
import android.widget.EditText;

import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.page.user.UserPageType;
import com.u17173.overseas.go.util.EditorActionUtil;
import com.u17173.overseas.go.util.FieldChecker;
import com.u17173.overseas.go.util.InputBoxFactory;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.util.SafeClickListener;
import com.u17173.overseas.go.util.StringUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.page.dialog.PageManager;
import com.u17173.page.dialog.base.BasePage;

/**
 * @see LoginPresenter
 */
public class LoginPage extends BasePage<LoginContract.Presenter> implements LoginContract.View {

    /**
     * Bundle key that onBackResult reads for an account handed back by another page.
     */
    public static final String RESULT_PARAMS_ACCOUNT = "account";

    public EditText mEtAccount;
    public EditText mEtPassword;

    public LoginPage(PageManager pageManager) {
        super(pageManager);
    }

    @Override
    public LoginContract.Presenter createPresenter() {
        // The presenter is given the passport service from DataManager.
        return new LoginPresenter(this, DataManager.getInstance().getPassportService());
    }

    @Override
    public void initView(android.view.View view) {
        super.initView(view);

        // 登录框
        mEtAccount = InputBoxFactory.createAutoCompleteInputAccount(
                getVgPage(),
                ResUtil.getId(getActivity(), "vgInputEmail"),
                ResUtil.getStringId(getActivity(), "og173_user_input_email_hint"),
                UserManager.getInstance().getLoginAccounts()
        );
        mEtPassword = InputBoxFactory.createInputPwd(
                getVgPage(),
                ResUtil.getId(getActivity(), "vgInputPassword"),
                ResUtil.getStringId(getActivity(), "og173_user_input_login_pwd_hint")
        );
        EditorActionUtil.setNextAndDone(mEtAccount, mEtPassword);

        // 登录按钮
        view.findViewById(ResUtil.getId(getActivity(), "btnAccountLogin")).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(android.view.View v) {
                // 邮箱登录
                doLogin();
            }
        });

        // Facebook 登录按钮
        view.findViewById(ResUtil.getId(getActivity(), "ivFacebookLogin")).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(android.view.View v) {
                // The Facebook, Google and guest handlers only log an event and delegate to the
                // presenter, which runs the actual login.
                EventTracker.getInstance().onEvent(getActivity(), "账号登录_点击Facebook登录");
                getPresenter().facebookLogin();
            }
        });

        // Google 登录按钮
        view.findViewById(ResUtil.getId(getActivity(), "ivGoogleLogin")).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(android.view.View v) {
                EventTracker.getInstance().onEvent(getActivity(), "账号登录_点击Google登录");
                getPresenter().googleLogin();
            }
        });

        // 游客登录按钮
        view.findViewById(ResUtil.getId(getActivity(), "btnQuickLogin")).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(android.view.View v) {
                EventTracker.getInstance().onEvent(getActivity(), "账号登录_点击游客登录");
                getPresenter().quickLogin();
            }
        });

        // 忘记密码按钮
        view.findViewById(ResUtil.getId(getActivity(), "tvForgetPassword")).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(android.view.View v) {
                EventTracker.getInstance().onEvent(getActivity(), "账号登录_点击忘记密码");
                // FORGET_PASSWORD_CAPTCHA is opened for forgotten password.
                start(UserPageType.FORGET_PASSWORD_CAPTCHA);
            }
        });

        // 注册按钮
        view.findViewById(ResUtil.getId(getActivity(), "tvRegister")).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(android.view.View v) {
                EventTracker.getInstance().onEvent(getActivity(), "账号登录_点击注册");
                // REGISTER is opened for registration.
                start(UserPageType.REGISTER);
            }
        });

        // Runs after the account input exists. An empty or missing latest account leaves the field
        // unchanged.
        String account = UserManager.getInstance().getLatestLoginAccount();
        if (StringUtil.isNotEmpty(account)) {
            mEtAccount.setText(account);
        }
    }

    /**
     * FieldChecker throws IllegalArgumentException on invalid input, and its message becomes the
     * failure toast; in that case the tracking event and the presenter call are skipped. The email
     * is read before the password, so an invalid email is reported first.
     */
    private void doLogin() {
        try {
            String account = FieldChecker.getEmail(mEtAccount);
            String password = FieldChecker.getPassword(mEtPassword);
            EventTracker.getInstance().onEvent(getActivity(), "账号登录_点击邮箱登录");
            getPresenter().accountLogin(account, password);
        } catch (IllegalArgumentException e) {
            OG173Toast.getInstance().showFail(e.getMessage());
        }
    }

    @Override
    public void show() {
        super.show();
        EventTracker.getInstance().onEvent(getActivity(), "账号登录_显示账号登录弹窗");
    }

    @Override
    public void back(Bundle param) {
        // The base back handling runs first, and both inputs are then emptied.
        super.back(param);

        // 返回重置登录框
        mEtAccount.setText("");
        mEtPassword.setText("");
    }

    @Override
    public void onBackResult(Bundle result) {
        super.onBackResult(result);

        // A null result means nothing was passed back, so the fields keep their contents.
        if (result != null) {
            // 返回的账号：填入账号并清空密码
            String account = result.getString(RESULT_PARAMS_ACCOUNT);
            if (StringUtil.isNotEmpty(account)) {
                mEtAccount.setText(account);
                mEtPassword.setText("");
                // Focus moves to the password field because only the account was supplied.
                mEtPassword.requestFocus();
            }


            // 返回的注册账号密码：填入后直接登录
            String email = result.getString("register_user_account");
            String password = result.getString("register_user_password");
            // Requires both values to be non-empty. This block runs after the account block, so a
            // result holding both kinds of keys ends with the registered credentials in the fields
            // and an immediate doLogin, which still validates them.
            if (StringUtil.isNotEmpty(email) && StringUtil.isNotEmpty(password)) {
                mEtAccount.setText(email);
                mEtPassword.setText(password);
                doLogin();
            }
        }
    }
}
