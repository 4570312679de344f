/*
 * Declares what the account management page and its presenter expect of each other: the view
 * redraws from a User, and the presenter handles refresh, binding, password change and account
 * switching.
 */
package com.u17173.overseas.go.page.user.account;

import com.u17173.page.dialog.base.BasePresenter;
import com.u17173.page.dialog.base.BaseView;
import com.u17173.passport.model.User;

public interface AccountManageContract {
    interface View extends BaseView {
        void setViewByUser(User user);
    }

    interface Presenter extends BasePresenter {
        void refreshUser();

        void bindEmail();

        void bindFacebook();

        void bindGoogle();

        void modifyPassword();

        void switchAccount();
    }
}
