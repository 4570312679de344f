/*
 * Shows a form with email and password input boxes and a bind button. A click reads both fields
 * and hands them to a presenter built on the passport service. An IllegalArgumentException from
 * reading either field stops the flow and appears as a failure toast, so the presenter is not
 * called. The presenter later calls back into this page to show or hide loading and to go back.
 */
package com.u17173.overseas.go.page.user.account.email;

import android.widget.EditText;

import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.util.EditorActionUtil;
import com.u17173.overseas.go.util.FieldChecker;
import com.u17173.overseas.go.util.InputBoxFactory;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.page.dialog.PageManager;
import com.u17173.page.dialog.base.BasePage;

/**
 * 绑定邮箱2 - 绑定邮箱
 */
public class BindEmailPage extends BasePage<BindEmailContract.Presenter> implements BindEmailContract.View {

    public EditText mEtEmail;
    public EditText mEtPassword;

    public BindEmailPage(PageManager pageMng) {
        super(pageMng);
    }

    @Override
    public BindEmailContract.Presenter createPresenter() {
        // The presenter gets this page as its view, so its loading and back calls act on this
        // page.
        return new BindEmailPresenter(this, DataManager.getInstance().getPassportService());
    }

    @Override
    public void initView(android.view.View view) {
        super.initView(view);

        mEtEmail = InputBoxFactory.createInputEmail(view, ResUtil.getId(getActivity(), "vgInputEmail"), ResUtil.getStringId(getActivity(), "og173_user_input_email_hint")).editText;
        mEtPassword = InputBoxFactory.createInputPwd(view, ResUtil.getId(getActivity(), "vgInputPassword"), ResUtil.getStringId(getActivity(), "og173_user_input_login_pwd_hint"));

        // 设置软键盘跳转
        EditorActionUtil.setNextAndDone(mEtEmail, mEtPassword);

        // 绑定
        view.findViewById(ResUtil.getId(getActivity(), "btnBind")).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                doBind();
            }
        });
    }

    /**
     * Any IllegalArgumentException from either field read skips the request, and its message
     * becomes the toast text.
     */
    private void doBind() {
        try {
            String email = FieldChecker.getEmail(mEtEmail);
            String password = FieldChecker.getPassword(mEtPassword);

            getPresenter().bindEmail(email, password);
        } catch (IllegalArgumentException e) {
            OG173Toast.getInstance().showFail(e.getMessage());
        }
    }
}
