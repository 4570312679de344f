/*
 * Declares the login MVP contract: the presenter operations for email, guest, Facebook and Google
 * login, plus a simple-login variant in which the presenter checks the latest login type.
 */
package com.u17173.overseas.go.page.user.login;

import com.u17173.page.dialog.base.BasePresenter;
import com.u17173.page.dialog.base.BaseView;

public interface LoginContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

        /**
         * 邮箱登录
         *
         * @param account  账号
         * @param password 密码
         */
        void accountLogin(String account, String password);

        /**
         * 游客登录
         */
        void quickLogin();

        /**
         * Facebook 登录
         */
        void facebookLogin();

        /**
         * Google 登录
         */
        void googleLogin();

    }

    /**
     * The presenter picks which of these latest-login tags to show, based on the stored login
     * type.
     */
    interface SimpleLoginView extends View {

        void showQuickLatestLoginTag();

        void showFacebookLatestLoginTag();

        void showGoogleLatestLoginTag();

        void showEmailLatestLoginTag();
    }

    interface SimpleLoginPresenter extends Presenter {

        /**
         * 最近一次登录的用户类型
         */
        void checkLatestLoginUserType();

    }
}
