// Stand-in for the Facebook Android SDK (login part), written from the callers in this tree
// (FacebookLogin, LoginPresenter, AccountManagePresenter, EventExceptionHandler). Only the members they call.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
