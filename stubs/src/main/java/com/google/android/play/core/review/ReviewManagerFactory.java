// Stand-in for the Play Core in-app review API (com.google.android.play.core.review), written from
// the caller in this tree (GooglePlayReviewPlugin). Only the members it calls.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

/**
 * Hands out a review manager with no Play Store behind it: requestReviewFlow succeeds with a
 * ReviewInfo and launchReviewFlow completes successfully (logged, tag "stub.PlayReview"); no review
 * screen is shown.
 */
public class ReviewManagerFactory {

    private static final String TAG = "stub.PlayReview";

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                Log.i(TAG, "requestReviewFlow");
                return new CompletedTask<>(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                Log.i(TAG, "launchReviewFlow");
                return new CompletedTask<>(null);
            }
        };
    }
}
