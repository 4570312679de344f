package com.u17173.gamehub.notifier;

import com.u17173.gamehub.exception.PayException;

/**
 * Outcome of a payment: cancel, success or error.
 */
public interface PayResultNotifier {

    /**
     * 用户取消支付回调
     */
    void onCancel();

    /**
     * 支付成功回调
     */
    void onSuccess();

    /**
     * 支付失败回调
     * @param e 支付失败时回调结果集
     */
    void onError(PayException e);

}
