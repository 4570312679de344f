/*
 * Pairs the bind-email page with a presenter whose only action submits an email and password for
 * binding.
 */
package com.u17173.overseas.go.page.user.account.email;

import com.u17173.page.dialog.base.BasePresenter;
import com.u17173.page.dialog.base.BaseView;

/**
 * 绑定邮箱2 - 绑定邮箱
 */
public interface BindEmailContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
        void bindEmail(String email, String password);
    }
}
