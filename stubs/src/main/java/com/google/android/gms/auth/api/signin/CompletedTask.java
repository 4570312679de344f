// Stand-in for Google Sign-In (play-services-auth), written from the callers in this tree
// (GoogleLogin, LoginPresenter, AccountManagePresenter). Only the members they call.
package com.google.android.gms.auth.api.signin;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * A task that is complete when handed out: either a result or an exception. Listeners are called
 * on the main looper.
 */
class CompletedTask<TResult> extends Task<TResult> {

    private final TResult mResult;
    private final Exception mException;

    CompletedTask(TResult result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    @Override
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (mException != null) {
            if (exceptionType.isInstance(mException)) {
                throw exceptionType.cast(mException);
            }
            // The real Task throws RuntimeExecutionException here; this stub throws
            // IllegalStateException.
            throw new IllegalStateException(mException);
        }
        return mResult;
    }

    @Override
    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(CompletedTask.this);
            }
        });
        return this;
    }
}
