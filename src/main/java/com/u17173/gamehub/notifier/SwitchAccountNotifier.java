package com.u17173.gamehub.notifier;

import com.u17173.gamehub.exception.SwitchAccountException;
import com.u17173.gamehub.model.LoginResult;

/**
 * Outcome of an account switch; success carries the new login result just like LoginNotifier.
 */
public interface SwitchAccountNotifier {

    /**
     * 切换账号成功回调
     *
     * @param loginResult 切换账号成功回调结果集
     */
    void onSuccess(LoginResult loginResult);

    /**
     * 取消登录回调
     */
    void onCancel();

    /**
     * 切换账号失败回调
     *
     * @param e 切换账号失败时回调结果集
     */
    void onError(SwitchAccountException e);

}
