/*
 * Source-only string constants that name login groups; the annotation is dropped at compile time,
 * so only the constants can be used.
 */
package com.u17173.overseas.go.data.enumtype;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GroupEnum {

    String QUICK = "quick"; // 快速游戏
    String GOOGLE = "google"; // Google 登录
    String FACEBOOK = "facebook"; // Facebook 登录
    String EMAIL = "email"; // 邮箱登录
}
