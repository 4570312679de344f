/*
 * Reads and checks form input, returning the value when it is valid and otherwise throwing
 * IllegalArgumentException. The exception's message is a localized string resource, so callers can
 * show it directly.
 */
package com.u17173.overseas.go.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * FieldChecker
 */
public class FieldChecker {

    /**
     * 获取邮件
     *
     * @param etInput EditText
     * @return empty 不是一个正确的邮箱
     */
    public static String getEmail(EditText etInput) {
        String email = etInput.getText().toString();
        if (TextUtils.isEmpty(email)) {
            throw new IllegalArgumentException(ResUtil.getString(etInput.getContext(), "og173_user_email_not_allow_empty"));
        }

        // Trimming comes after the empty check, so input made only of spaces passes that check and
        // then fails the pattern.
        email = email.trim();

        if (!email.matches("([A-Za-z0-9_\\-.])+@([A-Za-z0-9_\\-.])+\\.([A-Za-z]{2,})")) {
            throw new IllegalArgumentException(ResUtil.getString(etInput.getContext(), "og173_user_email_incorrect"));
        }

        return email;
    }

    /**
     * 获取密码
     *
     * @param etInput EditText
     * @return empty， 密码长度不等于6-20
     */
    public static String getPassword(EditText etInput) {
        // The password is not trimmed, so spaces count toward its length.
        String password = etInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            throw new IllegalArgumentException(ResUtil.getString(etInput.getContext(), "og173_user_pwd_not_allow_empty"));
        }

        // The length must be from 6 to 20 inclusive; e.g. 5 or 21 characters throw.
        if (password.length() < 6 || password.length() > 20) {
            throw new IllegalArgumentException(ResUtil.getString(etInput.getContext(), "og173_user_pwd_length_incorrect"));
        }

        return password;
    }


    /**
     * 获取验证码
     *
     * @param etInput EditText
     * @return empty
     */
    public static String getCaptcha(EditText etInput) {
        String code = etInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            throw new IllegalArgumentException(ResUtil.getString(etInput.getContext(), "og173_user_captcha_not_allow_empty"));
        }
        return code;
    }

    /**
     * 判断密码不相同
     *
     * @param context  Context
     * @param password    String
     * @param newPassword String
     */
    public static void checkPasswordIsSame(Context context, String password, String newPassword) {
        if (StringUtil.isEmpty(password) || StringUtil.isEmpty(newPassword)) {
            throw new IllegalArgumentException(ResUtil.getString(context, "og173_user_pwd_not_allow_empty"));
        }
        // An equal pair throws, so the two values must differ; both must also be non-empty.
        if (password.equals(newPassword)) {
            throw new IllegalArgumentException(ResUtil.getString(context, "og173_user_pwd_not_allow_equal"));
        }
    }
}
