/*
 * Empty view and presenter contract for the bind-email hint page, which creates no presenter.
 */
package com.u17173.overseas.go.page.user.hint;

import com.u17173.page.dialog.base.BasePresenter;
import com.u17173.page.dialog.base.BaseView;

/**
 * 绑定邮箱2 - 绑定邮箱提示
 */
public interface BindEmailContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
