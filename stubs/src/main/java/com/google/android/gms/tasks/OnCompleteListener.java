// Stand-in for the Google Play services Tasks API (com.google.android.gms.tasks), written from the
// callers in this tree (GoogleLogin). Only the members they call.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
