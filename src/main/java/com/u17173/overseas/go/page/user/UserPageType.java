/*
 * Integer page ids from 1 to 11, used by UserPageDialog as keys for its page map, navigation stack
 * and createPage switch.
 */
package com.u17173.overseas.go.page.user;

public interface UserPageType {

    int LOGIN = 1;

    int REGISTER = 2;

    int FORGET_PASSWORD_CAPTCHA = 3;

    int FORGET_PASSWORD = 4;

    int ACCOUNT_MANAGE = 5;

    int BIND_EMAIL = 6;

    int MODIFY_PASSWORD = 7;

    int BIND_EMAIL_HINT = 8;

    int REMOVE_ACCOUNT_HINT = 9;

    int USER_AGREEMENT = 10;

    int SIMPLE_LOGIN = 11;

}
