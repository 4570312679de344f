/*
 * Builds the email registration page, with email and password boxes, two consent check boxes and
 * links to the user agreement and privacy policy. Registration starts only when both boxes are
 * ticked and both fields pass FieldChecker. The values then go to RegisterPresenter, which on
 * success hands them back through back(). Opening a document passes CHECKED_TYPE and a URL to the
 * USER_AGREEMENT page. onBackResult then ticks the matching box from the bundle that page returns.
 * Document URLs come from the init config and fall back to built-in defaults when empty.
 */
package com.u17173.overseas.go.page.user.register;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.page.user.UserPageType;
import com.u17173.overseas.go.util.EditorActionUtil;
import com.u17173.overseas.go.util.FieldChecker;
import com.u17173.overseas.go.util.InputBoxFactory;
import com.u17173.overseas.go.util.PasswordVisibleController;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.util.StringUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.page.dialog.PageManager;
import com.u17173.page.dialog.base.BasePage;

public class RegisterPage extends BasePage<RegisterContract.Presenter>
        implements RegisterContract.View {

    /**
     * These are the bundle keys under which RegisterPresenter returns the registered account and
     * password.
     */
    public static final String REGISTER_USER_ACCOUNT = "register_user_account";
    public static final String REGISTER_USER_PASSWORD = "register_user_password";

    /**
     * CHECKED_TYPE carries one of the two values below to the agreement page. onBackResult looks
     * for those same values as keys in the returned bundle.
     */
    public static final String CHECKED_TYPE = "checked_type";
    public static final String CHECKED_USER_AGREEMENT = "checked_user_agreement";
    public static final String CHECKED_PRIVACY_POLICY = "checked_privacy_policy";

    /**
     * URL is the bundle key for the document address. The two constants are used only when the
     * init config leaves the matching address empty.
     */
    public static final String URL = "url";
    public static final String URL_PROTOCOL = "https://www.portal.example/about/sl/protocol.shtml";
    public static final String URL_PRIVACY_POLICY = "https://www.portal.example/about/sl/privacy.shtml";

    public EditText mEtEmail;
    public EditText mEtPassword;

    public CheckBox mCbUserAgreement;
    public CheckBox mCbPrivacyPolicy;

    public RegisterPage(PageManager mgr) {
        super(mgr);
    }

    @Override
    public RegisterContract.Presenter createPresenter() {
        return new RegisterPresenter(this, DataManager.getInstance().getPassportService());
    }

    @Override
    public void initView(View root) {
        super.initView(root);

        mEtEmail = InputBoxFactory.createInputEmail(root,
                ResUtil.getId(getActivity(), "vgInputEmail"),
                ResUtil.getStringId(getActivity(), "og173_user_input_email_hint")).editText;

        mEtPassword = InputBoxFactory.createInputPwd(
                root,
                ResUtil.getId(getActivity(), "vgInputPassword"),
                ResUtil.getStringId(getActivity(), "og173_user_input_login_pwd_hint"),
                PasswordVisibleController.VISIBLE_PWD
        );

        mCbUserAgreement = (CheckBox) root.findViewById(
                ResUtil.getId(getActivity(), "cbUserAgreement"));

        mCbPrivacyPolicy = (CheckBox) root.findViewById(
                ResUtil.getId(getActivity(), "cbPrivacyPolicy"));

        EditorActionUtil.setNextAndDone(mEtEmail, mEtPassword);

        // The button is looked up from getVgPage() rather than root, unlike the other views here.
        View btnRegister = getVgPage().findViewById(
                ResUtil.getId(getActivity(), "btnRegister"));
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isUserAgreementChecked = mCbUserAgreement.isChecked();
                boolean isPrivacyPolicyChecked = mCbPrivacyPolicy.isChecked();
                // Both consents are required. With either box unticked, a failure toast appears
                // and neither field is read.
                if (isUserAgreementChecked && isPrivacyPolicyChecked) {
                    doRegister();
                } else {
                    OG173Toast.getInstance()
                            .showFailByResName("og173_user_not_read_user_agreement");
                }
            }
        });

        View tvAgreeProtocol = root.findViewById(ResUtil.getId(getActivity(), "tvUserAgreement"));
        tvAgreeProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.getInstance().onEvent(getActivity(), "注册_查看用户协议");
                Bundle bundle = new Bundle();
                bundle.putString(CHECKED_TYPE, CHECKED_USER_AGREEMENT);
                bundle.putString(URL, getProtocolUrl());
                // Both documents open USER_AGREEMENT with the bundle; which box gets ticked on return
                // depends on CHECKED_TYPE.
                start(UserPageType.USER_AGREEMENT, bundle);
            }
        });

        // This follows the same flow as the agreement link, but with the privacy type and URL.
        View tvPrivacyPolicy = root.findViewById(ResUtil.getId(getActivity(), "tvPrivacyPolicy"));
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.getInstance().onEvent(getActivity(), "注册_查看隐私条款");

                Bundle bundle = new Bundle();
                bundle.putString(CHECKED_TYPE, CHECKED_PRIVACY_POLICY);
                bundle.putString(URL, getPrivacyUrl());
                start(UserPageType.USER_AGREEMENT, bundle);
            }
        });
    }

    @Override
    public void back(Bundle bundle) {
        // Both fields are cleared after the base back handling, so the typed password does not
        // remain in the page. RegisterPresenter calls this with the account bundle on success.
        super.back(bundle);
        mEtEmail.setText("");
        mEtPassword.setText("");
    }

    /**
     * A bad email or password makes FieldChecker throw IllegalArgumentException, and its message
     * is shown as a toast. The click event is tracked only once both fields have been read
     * successfully.
     */
    private void doRegister() {
        try {
            String email = FieldChecker.getEmail(mEtEmail);
            String password = FieldChecker.getPassword(mEtPassword);

            EventTracker.getInstance().onEvent(getActivity(), "注册_点击注册");
            getPresenter().register(email, password);
        } catch (IllegalArgumentException e) {
            OG173Toast.getInstance().showFail(e.getMessage());
        }
    }


    @Override
    public void onBackResult(Bundle data) {
        super.onBackResult(data);

        // A null bundle ticks nothing.
        if (data == null) {
            return;
        }

        // Only the key's presence is checked, so the stored value does not matter, and one bundle
        // can tick both boxes.
        if (data.containsKey(CHECKED_USER_AGREEMENT)) {
            mCbUserAgreement.setChecked(true);
        }

        if (data.containsKey(CHECKED_PRIVACY_POLICY)) {
            mCbPrivacyPolicy.setChecked(true);
        }
    }

    /**
     * For example, a null or empty protocolUrl in the init config gives URL_PROTOCOL, and any
     * non-empty value is used as is.
     */
    private String getProtocolUrl() {
        return StringUtil.isNotEmpty(OG173.getInstance().getInitConfig().protocolUrl)
                ? OG173.getInstance().getInitConfig().protocolUrl : URL_PROTOCOL;
    }

    /**
     * The same fallback rule applies to the privacy address, with URL_PRIVACY_POLICY as the
     * default.
     */
    private String getPrivacyUrl() {
        return StringUtil.isNotEmpty(OG173.getInstance().getInitConfig().privacyUrl)
                ? OG173.getInstance().getInitConfig().privacyUrl : URL_PRIVACY_POLICY;
    }
}
