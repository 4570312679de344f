/*
 * Runs a two-step login check: once a passport login succeeds, it stores the returned
 * authorization in DataManager and asks the user service to verify it, and only then reports
 * success. Subclasses supply the final callbacks and a login type label. A failure at either step
 * is tracked under its own stage name when an activity is available, and is always passed on to
 * onWrapperFail.
 */
package com.u17173.overseas.go.data;

import android.app.Activity;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.ActivityHolder;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.overseas.go.event.EventExceptionHandler;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.passport.model.Login;
import com.u17173.passport.model.PassportResult;
import com.u17173.passport.model.User;

/**
 * 校验 Token。
 */
public abstract class TokenVerifyWrapperCallback implements ResponseCallback<PassportResult<Login>> {

    /**
     * Called only after verification succeeds, and receives the original login response rather
     * than the verify response.
     */
    public abstract void onWrapperSuccess(Response<PassportResult<Login>> response);

    public abstract void onWrapperFail(Throwable throwable);

    /**
     * Label sent with login-failure tracking for both the login stage and the verify stage.
     */
    public abstract String loginType();

    @Override
    public void onSuccess(final Response<PassportResult<Login>> response) {
        final Login login = response.getModel().data;

        // Set first, so this login's authorization is already stored when the verify call is sent.
        DataManager.getInstance().setAuthorization(login.getAuthorization());
        DataManager.getInstance().getUserService().verify(new ResponseCallback<Result<User>>() {
            @Override
            public void onSuccess(Response<Result<User>> verifyResponse) {
                onWrapperSuccess(response);
            }

            @Override
            public void onFail(Throwable throwable) {
                Activity activity = ActivityHolder.getInstance().get();
                if (activity != null) {
                    String errorMessage = EventExceptionHandler.getErrorMessage(throwable);
                    EventTracker.getInstance().onLoginFail(activity, loginType(), "sailor_verify", errorMessage);
                }
                onWrapperFail(throwable);
            }
        });
    }

    @Override
    public void onFail(Throwable throwable) {
        Activity activity = ActivityHolder.getInstance().get();
        if (activity != null) {
            String errorMessage = EventExceptionHandler.getErrorMessage(throwable);
            EventTracker.getInstance().onLoginFail(activity, loginType(), "passport_login", errorMessage);
        }
        onWrapperFail(throwable);
    }
}
