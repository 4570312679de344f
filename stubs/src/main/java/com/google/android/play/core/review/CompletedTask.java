// Stand-in for the Play Core in-app review API (com.google.android.play.core.review), written from
// the caller in this tree (GooglePlayReviewPlugin). Only the members it calls.
package com.google.android.play.core.review;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * A task that has already succeeded; listeners are called on the main looper.
 */
class CompletedTask<ResultT> extends Task<ResultT> {

    private final ResultT mResult;

    CompletedTask(ResultT result) {
        mResult = result;
    }

    @Override
    public Task<ResultT> addOnCompleteListener(final OnCompleteListener<ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(CompletedTask.this);
            }
        });
        return this;
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }

    @Override
    public ResultT getResult() {
        return mResult;
    }

    @Override
    public Exception getException() {
        return null;
    }
}
