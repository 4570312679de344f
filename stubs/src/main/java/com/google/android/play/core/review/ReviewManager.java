// Stand-in for the Play Core in-app review API (com.google.android.play.core.review), written from
// the caller in this tree (GooglePlayReviewPlugin). Only the members it calls.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public interface ReviewManager {

    Task<ReviewInfo> requestReviewFlow();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
