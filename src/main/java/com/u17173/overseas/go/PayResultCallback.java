/*
 * Reports a payment as success, user cancel, or an error code with a message.
 */
package com.u17173.overseas.go;

public interface PayResultCallback {

    void onSuccess();

    void onCancel();

    void onError(int errorCode, String errorMsg);
}
