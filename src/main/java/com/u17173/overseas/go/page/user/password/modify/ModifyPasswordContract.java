/*
 * Pairs a presenter that takes the old and new password with a view that adds nothing to BaseView.
 */
package com.u17173.overseas.go.page.user.password.modify;

import com.u17173.page.dialog.base.BasePresenter;
import com.u17173.page.dialog.base.BaseView;

public interface ModifyPasswordContract {

    interface Presenter extends BasePresenter {
        void modifyPassword(String oldPwd, String newPwd);
    }

    interface View extends BaseView {
    }
}
