// Stand-in for the Facebook Android SDK (login part), written from the callers in this tree
// (FacebookLogin, LoginPresenter, AccountManagePresenter, EventExceptionHandler). Only the members they call.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken mAccessToken;

    LoginResult(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }
}
