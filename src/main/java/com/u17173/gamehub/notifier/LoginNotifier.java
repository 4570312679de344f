package com.u17173.gamehub.notifier;

import com.u17173.gamehub.exception.LoginException;
import com.u17173.gamehub.model.LoginResult;

/**
 * Outcome of a login attempt: success, cancel or error.
 */
public interface LoginNotifier {

    /**
     * 登录成功回调，回调后通过 {@link com.u17173.gamehub.GameHub#getUser()} 获取用户信息
     *
     * @param loginResult 登录成功返回数据
     */
    void onSuccess(LoginResult loginResult);

    /**
     * 取消登录回调
     */
    void onCancel();

    /**
     * 登录失败回调
     * @param e 登录失败时回调结果集
     */
    void onError(LoginException e);

}
