package com.u17173.gamehub.notifier;

import com.u17173.gamehub.exception.LogoutException;

/**
 * Outcome of a logout attempt.
 */
public interface LogoutNotifier {

    /**
     * 登出成功回调
     */
    void onSuccess();

    /**
     * 登出失败回调
     * @param e 登出失败时回调结果集
     */
    void onError(LogoutException e);

}
