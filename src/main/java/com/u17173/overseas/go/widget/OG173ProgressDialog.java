/*
 * Shows a full-screen loading dialog with a message on the activity ActivityHolder currently
 * holds. show and setMessage both go through getDialogView, which creates the dialog lazily. When
 * the activity the dialog was built on is finishing or destroyed, getDialogView dismisses the old
 * dialog and builds a new one on the current activity. dismiss can be called from any thread and
 * always performs the dismissal on the main thread.
 */
package com.u17173.overseas.go.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.u17173.overseas.go.ActivityHolder;
import com.u17173.overseas.go.R;

/**
 * 加载等待函数，返回对话框可用。
 */
public class OG173ProgressDialog {

    public OG173ProgressDialogView mDialog;

    private OG173ProgressDialogView createDialog() {
        Activity activity = ActivityHolder.getInstance().get();
        // Returns null when no activity is held, and show and setMessage then do nothing.
        return activity == null ? null : new OG173ProgressDialogView(activity);
    }

    private OG173ProgressDialogView getDialogView() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        if (mDialog != null) {
            Activity activity = mDialog.getActivity();
            // isDestroyed exists only from API 17, so on older versions the finishing check alone
            // decides.
            if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                dismiss();
                mDialog = null;
                mDialog = createDialog();
            }
        }
        return mDialog;
    }

    public void dismiss() {
        if (mDialog != null) {
            try {
                // On the main thread the dialog is dismissed at once; from any other thread the
                // call is posted to the main looper.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    mDialog.dismiss();
                } else {
                    // The dialog is taken now, since mDialog may be replaced before the post runs.
                    final Dialog dialog = mDialog;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setMessage(String message) {
        OG173ProgressDialogView view = getDialogView();
        if (view != null) {
            view.setMessage(message);
        }
    }

    public void show() {
        Dialog dialog = getDialogView();
        if (dialog != null) {
            dialog.show();
        }
    }

    public static class OG173ProgressDialogView extends Dialog {

        /**
         * Kept so that a message set before onCreate is shown once the content view exists.
         */
        public String mMessage;
        public TextView mTvMessage;
        public Activity mActivity;

        public OG173ProgressDialogView(@NonNull Activity activity) {
            super(activity, R.style.OG173ProgressDialog);
            mActivity = activity;
        }

        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final Window window = getWindow();
            // requestWindowFeature has to come before setContentView, so the title is dropped
            // first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.og173_loading);
            // The full-screen flag together with the MATCH_PARENT width and height make the dialog
            // cover the whole window.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            setCanceledOnTouchOutside(true);
            mTvMessage = findViewById(R.id.tvMessage);
            mTvMessage.setText(mMessage);
        }

        public void setMessage(String message) {
            mMessage = message;
            // Before onCreate the text view is null, so the message is only stored here.
            if (mTvMessage != null) {
                mTvMessage.setText(mMessage);
            }
        }
    }
}
