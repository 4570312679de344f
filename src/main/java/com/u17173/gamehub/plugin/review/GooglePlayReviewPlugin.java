/*
 * Runs the Google Play in-app review flow in two asynchronous stages and reports each stage as a
 * role event. launch stores the listener and role in fields, tracks the start, then requests a
 * ReviewInfo. On success, launchReviewFlow shows the review UI with the same manager. A failure at
 * either stage goes to trackFailEvent. The listener hears only of a successful flow, and the
 * lifecycle and permission hooks do nothing here.
 */
package com.u17173.gamehub.plugin.review;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;
import com.u17173.gamehub.config.InitConfig;
import com.u17173.gamehub.data.model.ServerConfig;
import com.u17173.gamehub.event.GameHubEventTracker;
import com.u17173.gamehub.logger.GameHubLogger;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.plugin.ReviewPlugin;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayReviewPlugin implements ReviewPlugin {

    private static final String TAG = GooglePlayReviewPlugin.class.getSimpleName();
    /**
     * Replaced on each launch call and read only when the flow task succeeds; it may be null, so
     * the call is guarded.
     */
    private OnReviewFlowListener mListener;
    /**
     * Attached to every tracked event, including those sent from the asynchronous callbacks, which
     * read this field when they fire rather than the value passed to launch.
     */
    private Role mRole;

    @Override
    public void onApplicationInit(Application application, InitConfig config) {

    }

    @Override
    public void onPermissionResultInit(Application application, InitConfig config) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSyncServerConfig(ServerConfig config) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * 展示应用内评价弹框
     *
     * @param activity 激活应用内评价弹框的业务界面
     * @param listener 应用内评价流程及数据上报的回调
     * @param role     用户特定服务器及角色的数据
     */
    @Override
    public void launch(Activity activity, Role role, OnReviewFlowListener listener) {
        // A null activity ends the call before any field is set, any event is tracked or the
        // listener is told.
        if (activity == null) {
            return;
        }

        mListener = listener;
        mRole = role;

        // Tracked before the request is made, so every launch with an activity records a start
        // whatever the outcome.
        GameHubEventTracker.getInstance().onRoleEvent(activity, "start_review", mRole, null);

        // 创建应用内评价 ReviewManager
        ReviewManager manager = ReviewManagerFactory.create(activity);

        // 使用 ReviewManager#requestReviewFlow() 请求 ReviewInfo
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // Only a successful request moves on to the second stage; a failed one is tracked
                // and ends the flow without calling the listener.
                if (task.isSuccessful()) {
                    GameHubEventTracker.getInstance().onRoleEvent(activity, "get_review_info_success", mRole, null);
                    GameHubLogger.getInstance().d(TAG, "获取应用内评价信息成功");

                    // 获取 ReviewInfo 对象
                    ReviewInfo reviewInfo = task.getResult();
                    launchReviewFlow(activity, manager, reviewInfo);
                } else {
                    GameHubLogger.getInstance().d(TAG, "获取应用内评价信息错误");
                    trackFailEvent(activity, task, "get_review_info_fail");
                }
            }
        });
    }

    // 弹出应用内评价：
    private void launchReviewFlow(Activity activity, ReviewManager manager, ReviewInfo reviewInfo) {
        GameHubLogger.getInstance().d(TAG, "开始弹出应用内评价弹框");
        GameHubEventTracker.getInstance().onRoleEvent(activity, "start_review_flow", mRole, null);

        // The ReviewInfo from the first stage and the manager that produced it are both needed to
        // show the dialog.
        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Success tells the listener; failure only logs and tracks "review_flow_fail", so
                // the listener is never told of an error.
                if (task.isSuccessful()) {
                    GameHubLogger.getInstance().d(TAG, "应用内评价流程处理成功");
                    GameHubEventTracker.getInstance().onRoleEvent(activity, "review_flow_success", mRole, null);
                    if (mListener != null) {
                        mListener.onComplete();
                    }
                } else {
                    GameHubLogger.getInstance().d(TAG, "应用内评价流程处理失败");
                    trackFailEvent(activity, task, "review_flow_fail");
                }
            }
        });
    }

    /**
     * Builds the event parameters from the task's exception. With no exception the map stays empty
     * but is still sent. A RuntimeExecutionException also adds its error code, turned into a
     * decimal string by concatenating it with "".
     */
    private void trackFailEvent(Activity activity, Task task, String event) {
        Map params = new HashMap<>();
        Exception exception = task.getException();
        if (exception != null) {
            String errorMsg = exception.getMessage();
            GameHubLogger.getInstance().d(TAG, ("错误信息：" + errorMsg));
            // The message can be null, and HashMap stores a null value under "error".
            params.put("error", errorMsg);

            if (exception instanceof RuntimeExecutionException) {
                params.put("errorCode", "" + ((RuntimeExecutionException) exception).getErrorCode());
            }
        }
        GameHubEventTracker.getInstance().onRoleEvent(activity, event, mRole, params);
    }
}
