// Stand-in for Google Sign-In (play-services-auth), written from the callers in this tree
// (GoogleLogin, LoginPresenter, AccountManagePresenter). Only the members they call.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInStatusCodes {

    private GoogleSignInStatusCodes() {
    }

    /**
     * The name of a status code; 12501 is the only one the stand-in produces.
     */
    public static String getStatusCodeString(int statusCode) {
        if (statusCode == 12501) {
            return "SIGN_IN_CANCELLED";
        }
        return "unknown status code: " + statusCode;
    }
}
