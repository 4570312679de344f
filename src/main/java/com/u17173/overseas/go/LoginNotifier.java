/*
 * Receives the login outcome: a result on success, a cancel, or a login exception.
 */
package com.u17173.overseas.go;

import com.u17173.overseas.go.exception.LoginException;
import com.u17173.overseas.go.model.LoginResult;

public interface LoginNotifier {

    void onSuccess(LoginResult result);

    void onCancel();

    void onError(LoginException e);
}
