// Stand-in for the Play Core in-app review API (com.google.android.play.core.review), written from
// the caller in this tree (GooglePlayReviewPlugin). Only the members it calls.
package com.google.android.play.core.review;

/**
 * Handle from requestReviewFlow, passed back to launchReviewFlow.
 */
public class ReviewInfo {

    ReviewInfo() {
    }
}
