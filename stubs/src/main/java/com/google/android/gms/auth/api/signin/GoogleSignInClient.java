// Stand-in for Google Sign-In (play-services-auth), written from the callers in this tree
// (GoogleLogin, LoginPresenter, AccountManagePresenter). Only the members they call.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    /**
     * Action of the intent getSignInIntent returns; no activity of the app handles it, the host
     * answers it.
     */
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(GoogleSignInOptions options) {
        mOptions = options;
    }

    public Intent getSignInIntent() {
        Log.i(GoogleSignIn.TAG, "getSignInIntent serverClientId=" + mOptions.mServerClientId
                + " email=" + mOptions.mRequestEmail);
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        Log.i(GoogleSignIn.TAG, "signOut");
        // Completes at once; the SDK's sign-out is asynchronous.
        return new CompletedTask<Void>(null, null);
    }
}
