// Stand-in for the Play Core tasks API (com.google.android.play.core.tasks), written from the caller
// in this tree (GooglePlayReviewPlugin). Only the members it calls.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {

    void onComplete(Task<ResultT> task);
}
