package com.u17173.gamehub.notifier;

import com.u17173.gamehub.exception.InitException;

/**
 * Receives the outcome of SDK initialization: exactly one of success or error.
 */
public interface InitNotifier {

    /**
     * 初始化成功回调
     */
    void onSuccess();

    /**
     * 初始化失败回调
     *
     * @param e 初始化失败异常
     */
    void onError(InitException e);

}
