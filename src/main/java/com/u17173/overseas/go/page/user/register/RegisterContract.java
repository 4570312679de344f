/*
 * Declares a register presenter that takes an account and password, and a view adding nothing to
 * BaseView.
 */
package com.u17173.overseas.go.page.user.register;

import com.u17173.page.dialog.base.BasePresenter;
import com.u17173.page.dialog.base.BaseView;

public interface RegisterContract {

    interface Presenter extends BasePresenter {
        void register(String account, String password);
    }

    interface View extends BaseView {
    }
}
