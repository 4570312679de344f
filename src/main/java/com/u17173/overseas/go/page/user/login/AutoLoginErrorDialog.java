/*
 * Shows a centered modal dialog after automatic login fails, with a message and two choices: retry
 * or switch account. newInstance builds and configures the dialog and stores the message and
 * listener, and onCreate later binds them to views it looks up by resource name. Each button logs
 * a tracking event, tagged with the current user's id when there is one, notifies the listener and
 * then dismisses the dialog.
 */
package com.u17173.overseas.go.page.user.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.page.dialog.util.ResUtil;
import com.u17173.passport.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 自动登录失败时的弹窗
 */
public class AutoLoginErrorDialog extends Dialog {

    /**
     * 点击事件
     */
    public interface OnClickListener {

        /**
         * 点击重试
         */
        void onRetry();

        /**
         * 点击切换账号
         */
        void onSwitchAccount();
    }

    /**
     * Shown in the message view. It is read only in onCreate, so it must be assigned before the
     * dialog is first shown, as newInstance does.
     */
    public String mMessage;
    /**
     * May be null; both button handlers then skip the call but still dismiss.
     */
    public OnClickListener mClickListener;

    public AutoLoginErrorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static AutoLoginErrorDialog newInstance(Activity activity, String message, AutoLoginErrorDialog.OnClickListener clickListener) {
        // The theme is resolved by name at runtime through ResUtil.
        AutoLoginErrorDialog dialog = new AutoLoginErrorDialog(activity, ResUtil.getStyleId(activity, "GO17173Dialog"));
        dialog.setOwnerActivity(activity);
        // Taps outside the dialog do not close it, which leaves the two buttons as its exits.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.mMessage = message;
        dialog.mClickListener = clickListener;
        return dialog;
    }

    /**
     * Sends an event with a params map that holds "uid" only when UserManager has a user; with no
     * user logged in, the map is sent empty.
     */
    private void trackEvent(String event) {
        User user = UserManager.getInstance().getUser();
        Map<String, String> params = new HashMap<>(1);
        if (user != null) {
            params.put("uid", user.id);
        }
        EventTracker.getInstance().onEvent(getContext(), event, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is resolved against the owner activity that newInstance sets, while the view
        // ids below are resolved against the dialog context.
        setContentView(ResUtil.getLayoutId(getOwnerActivity(), "og173_dialog_auto_login_error"));

        TextView tvMessage = findViewById(ResUtil.getId(getContext(), "tvMessage"));
        Button btnSwitchAccount = findViewById(ResUtil.getId(getContext(), "btnSwitchAccount"));
        Button btnRetry = findViewById(ResUtil.getId(getContext(), "btnRetry"));

        tvMessage.setText(mMessage);
        btnSwitchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("自动登录失败后登出");

                if (mClickListener != null) {
                    mClickListener.onSwitchAccount();
                }

                // Dismiss runs whether or not a listener is set, and always after the listener has
                // been notified.
                dismiss();
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("自动登录失败后重试");
                if (mClickListener != null) {
                    mClickListener.onRetry();
                }
                dismiss();
            }
        });
    }
}
