// Stand-in for the Facebook Android SDK (login part), written from the callers in this tree
// (FacebookLogin, LoginPresenter, AccountManagePresenter, EventExceptionHandler). Only the members they call.
package com.facebook;

/**
 * A Facebook access token. The stand-in's tokens are "fb-token-" + account and never expire; the
 * current one is set by a successful login and cleared by LoginManager.logOut.
 */
public class AccessToken {

    private static AccessToken sCurrent;

    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        sCurrent = accessToken;
    }

    public String getToken() {
        return mToken;
    }

    public boolean isExpired() {
        // Always false, unlike the SDK, which checks its expiry date.
        return false;
    }
}
