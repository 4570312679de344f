// Stand-in for the Google Play services Tasks API (com.google.android.gms.tasks), written from the
// callers in this tree (GoogleLogin). Only the members they call.
package com.google.android.gms.tasks;

/**
 * The result of an asynchronous call. The stand-in's tasks are always already complete.
 */
public abstract class Task<TResult> {

    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
