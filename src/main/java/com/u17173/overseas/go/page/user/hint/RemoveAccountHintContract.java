/*
 * Contract for the account-cancellation hint page, whose presenter offers one action: restoring
 * the account.
 */
package com.u17173.overseas.go.page.user.hint;

import com.u17173.page.dialog.base.BasePresenter;
import com.u17173.page.dialog.base.BaseView;

/**
 * 账号注销提示
 */
public interface RemoveAccountHintContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {
        void restoreAccount();
    }

}
