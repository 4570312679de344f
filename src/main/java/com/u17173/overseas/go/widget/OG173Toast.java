/*
 * Shows short, centered custom toasts in a success or a fail style on the activity ActivityHolder
 * currently holds, through one shared instance from getInstance. Each call inflates its style's
 * layout by resource name, fills its tvMessage view and builds a new Toast, so no toast is reused.
 * When no activity is held, nothing is shown. The ByResName variants look the text up with ResUtil
 * first and show it only when StringUtil.isEmpty does not report it empty; ResUtil returns an
 * empty string for an unknown name.
 */
package com.u17173.overseas.go.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.u17173.overseas.go.ActivityHolder;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.util.StringUtil;

/**
 * 消息气泡提示，分成功和失败两种样式。
 */
public class OG173Toast {

    public Toast mToast;
    /**
     * Set by the first getInstance call and returned by every later one.
     */
    public static OG173Toast sToast;

    private Toast createToast() {
        final Activity activity = ActivityHolder.getInstance().get();
        // A toast is created only when an activity is held. On API 25 it is passed to
        // NougatToast.hook before being returned.
        Toast toast = activity == null ? null : new Toast(activity);
        if (toast != null && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1){
            NougatToast.hook(toast);
        }
        return toast;
    }

    public static OG173Toast getInstance() {
        if (sToast == null) {
            sToast = new OG173Toast();
        }
        return sToast;
    }

    private void showFail(Context activity, String message) {
        // The layout is inflated with no parent. It must contain a view named tvMessage, because
        // the following setText uses it without a null check.
        View layout = LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity, "og173_toast_fail"), null);
        TextView tvMessage = layout.findViewById(ResUtil.getId(activity, "tvMessage"));
        tvMessage.setText(message);
        Toast toast = createToast();
        if (toast != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    private void showSuccess(Context activity, String message) {
        View layout = LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity, "og173_toast_success"), null);
        TextView tvMessage = layout.findViewById(ResUtil.getId(activity, "tvMessage"));
        tvMessage.setText(message);
        Toast toast = createToast();
        if (toast != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    public void showFail(String message) {
        Activity activity = ActivityHolder.getInstance().get();
        if (activity != null) {
            showFail(activity, message);
        }
    }

    /**
     * 根据资源显示失败消息。
     *
     * @param resName   资源名称。
     * @param endString 消息补充。
     */
    public void showFailByResName(String resName, String endString) {
        Activity activity = ActivityHolder.getInstance().get();
        if (activity != null) {
            String value = ResUtil.getString(activity, resName);
            if (!StringUtil.isEmpty(value)) {
                // endString is appended directly to the resource text, with no separator.
                showFail(activity, value + endString);
            }
        }
    }

    /**
     * 根据资源显示失败消息。
     *
     * @param resName 资源名称。
     */
    public void showFailByResName(String resName) {
        Activity activity = ActivityHolder.getInstance().get();
        if (activity != null) {
            String value = ResUtil.getString(activity, resName);
            if (!StringUtil.isEmpty(value)) {
                showFail(activity, value);
            }
        }
    }

    public void showSuccess(String message) {
        Activity activity = ActivityHolder.getInstance().get();
        if (activity != null) {
            showSuccess(activity, message);
        }
    }

    /**
     * 根据资源显示成功消息。
     *
     * @param resName   资源名称。
     */
    public void showSuccessByResName(String resName) {
        Activity activity = ActivityHolder.getInstance().get();
        if (activity != null) {
            String value = ResUtil.getString(activity, resName);
            if (!StringUtil.isEmpty(value)) {
                showSuccess(activity, value);
            }
        }
    }
}
