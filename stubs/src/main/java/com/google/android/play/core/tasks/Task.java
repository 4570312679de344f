// Stand-in for the Play Core tasks API (com.google.android.play.core.tasks), written from the caller
// in this tree (GooglePlayReviewPlugin). Only the members it calls.
package com.google.android.play.core.tasks;

/**
 * The result of an asynchronous Play Core call.
 */
public abstract class Task<ResultT> {

    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);

    public abstract boolean isSuccessful();

    public abstract ResultT getResult();

    public abstract Exception getException();
}
