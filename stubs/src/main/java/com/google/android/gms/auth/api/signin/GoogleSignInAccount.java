// Stand-in for Google Sign-In (play-services-auth), written from the callers in this tree
// (GoogleLogin, LoginPresenter, AccountManagePresenter). Only the members they call.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String mIdToken;

    GoogleSignInAccount(String idToken) {
        mIdToken = idToken;
    }

    public String getIdToken() {
        return mIdToken;
    }
}
