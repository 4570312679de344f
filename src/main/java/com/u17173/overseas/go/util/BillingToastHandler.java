/*
 * Shows a pay-result toast, either success or failure, from a named resource, but only when the
 * SDK's init config turns on pay-result toasts; otherwise the call does nothing.
 */
package com.u17173.overseas.go.util;

import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.widget.OG173Toast;

/**
 * 支付 Toast 处理器
 */
public class BillingToastHandler {

    /**
     * 显示失败的 toast
     *
     * @param resName 提示资源
     */
    public static void showFailToastIfNeed(String resName) {
        if (OG173.getInstance().getInitConfig().isShowPayResultToast()) {
            OG173Toast.getInstance().showFailByResName(resName);
        }
    }

    /**
     * 显示成功的 toast
     *
     * @param resName 提示资源
     */
    public static void showSuccessToastIfNeed(String resName) {
        if (OG173.getInstance().getInitConfig().isShowPayResultToast()) {
            OG173Toast.getInstance().showSuccessByResName(resName);
        }
    }
}
