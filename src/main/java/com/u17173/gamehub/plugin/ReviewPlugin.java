/*
 * Plugin kind that launches a review flow for an activity and role, and reports completion through
 * one callback.
 */
package com.u17173.gamehub.plugin;

import android.app.Activity;

import com.u17173.gamehub.model.Role;

public interface ReviewPlugin extends Plugin {

    void launch(Activity activity, Role role, OnReviewFlowListener listener);

    interface OnReviewFlowListener {

        void onComplete();

    }

}
