// Stand-in for Google Sign-In (play-services-auth), written from the callers in this tree
// (GoogleLogin, LoginPresenter, AccountManagePresenter). Only the members they call.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Sign-in with no Google account service behind it. The sign-in activity's result is read from the
 * system property "stubs.google.account" when the result comes back, whatever intent the host
 * answered with: set, it is that account (id token "google-id-token-" + account); unset or empty,
 * the user cancelled (ApiException 12501).
 */
public class GoogleSignIn {

    static final String TAG = "stub.GoogleSignIn";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String account = System.getProperty("stubs.google.account");
        if (account == null || account.isEmpty()) {
            Log.i(TAG, "sign-in cancelled (stubs.google.account unset)");
            return new CompletedTask<GoogleSignInAccount>(null, new ApiException(12501, "SIGN_IN_CANCELLED"));
        }
        Log.i(TAG, "sign-in success account=" + account);
        return new CompletedTask<GoogleSignInAccount>(new GoogleSignInAccount("google-id-token-" + account), null);
    }
}
