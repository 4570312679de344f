/*
 * Reports whether a pre-registration confirmation succeeded or failed with a code and a message.
 */
package com.u17173.overseas.go;

public interface PreRegisterResultCallback {

    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
