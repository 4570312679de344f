/*
 * After an account bind succeeds, stores the new token on the saved user and sets it as the data
 * layer's authorization header.
 */
package com.u17173.overseas.go.util;

import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.passport.model.Login;
import com.u17173.passport.model.User;

/**
 * BindUtil
 */
public class BindUtil {

    /**
     * 绑定账号成功后的处理逻辑
     * @param login 帐号信息
     */
    public static void onBindSuccess(Login login) {
        // The token keeps its type prefix, joined by a space, e.g. type "T" and token "x" give "T
        // x".
        String token = login.tokenType + " " + login.token;

        User user = UserManager.getInstance().getUser();
        user.token = token;
        UserManager.getInstance().saveUser(user);

        DataManager.getInstance().setAuthorization(token);
    }

}
