/*
 * Builds the change-password page, which has two password boxes and a button. A click reads both
 * fields, checks them locally and hands them to the presenter. createPresenter wires a
 * ModifyPasswordPresenter to the passport service from DataManager. That presenter reports back
 * through this page as its view. Input that fails the local checks never reaches the presenter and
 * shows as a failure toast instead.
 */
package com.u17173.overseas.go.page.user.password.modify;

import android.view.View;
import android.widget.EditText;

import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.util.FieldChecker;
import com.u17173.overseas.go.util.InputBoxFactory;
import com.u17173.overseas.go.util.PasswordVisibleController;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.page.dialog.PageManager;
import com.u17173.page.dialog.base.BasePage;

public class ModifyPasswordPage extends BasePage<ModifyPasswordContract.Presenter>
        implements ModifyPasswordContract.View {

    public EditText mEtOldPassword;
    public EditText mEtNewPassword;

    public ModifyPasswordPage(PageManager manager) {
        super(manager);
    }

    @Override
    public ModifyPasswordContract.Presenter createPresenter() {
        // The page passes itself as the view, so the presenter can show loading, close the page
        // and report errors through it.
        return new ModifyPasswordPresenter(this, DataManager.getInstance().getPassportService());
    }

    @Override
    public void initView(View root) {
        super.initView(root);

        // VISIBLE_PWD is passed the same way for every password box on these pages.
        mEtOldPassword = InputBoxFactory.createInputPwd(
                root,
                ResUtil.getId(getActivity(), "vgInputOldPassword"),
                ResUtil.getStringId(getActivity(), "og173_user_input_old_password_hint"),
                PasswordVisibleController.VISIBLE_PWD
        );

        // The new-password box is built the same way as the old one; only the container id and
        // hint differ.
        mEtNewPassword = InputBoxFactory.createInputPwd(
                root,
                ResUtil.getId(getActivity(), "vgInputNewPassword"),
                ResUtil.getStringId(getActivity(), "og173_user_input_new_password_hint"),
                PasswordVisibleController.VISIBLE_PWD
        );

        // The button is looked up from the inflated root that this method receives.
        View btnModify = root.findViewById(ResUtil.getId(getActivity(), "btnModify"));
        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doModifyPassword();
            }
        });
    }

    /**
     * FieldChecker signals bad input by throwing IllegalArgumentException, and its message is
     * shown as a toast. Any failed read or check stops here, before the presenter is called.
     */
    private void doModifyPassword() {
        try {
            String oldPassword = FieldChecker.getPassword(mEtOldPassword);
            String newPassword = FieldChecker.getPassword(mEtNewPassword);
            // This runs only after both fields have been read successfully. If it throws,
            // modifyPassword is never reached.
            FieldChecker.checkPasswordIsSame(getActivity(), oldPassword, newPassword);
            getPresenter().modifyPassword(oldPassword, newPassword);
        } catch (IllegalArgumentException e) {
            OG173Toast.getInstance().showFail(e.getMessage());
        }
    }
}
