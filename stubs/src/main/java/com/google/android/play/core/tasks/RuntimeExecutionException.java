// Stand-in for the Play Core tasks API (com.google.android.play.core.tasks), written from the caller
// in this tree (GooglePlayReviewPlugin). Only the members it calls.
package com.google.android.play.core.tasks;

/**
 * A failed task's exception with its error code. The stand-in's review tasks never fail.
 */
public class RuntimeExecutionException extends RuntimeException {

    private final int mErrorCode;

    public RuntimeExecutionException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
