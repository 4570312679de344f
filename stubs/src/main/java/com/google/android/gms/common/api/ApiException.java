// Stand-in for Google Play services base (com.google.android.gms.common), written from the callers
// in this tree. Only the members they call.
package com.google.android.gms.common.api;

/**
 * Failure of a Google API call with its status code (12501: sign-in cancelled).
 */
public class ApiException extends Exception {

    private final int mStatusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
