package com.u17173.page.dialog;

import android.app.Activity;
import android.os.Bundle;

/**
 * 页面管理接口。
 */
public interface PageManager {

    /**
     * 获取当前 Activity。
     */
    Activity getActivity();

    /**
     * 打开页面。
     *
     * @param pageId 页面 Id
     * @param args   参数
     */
    void start(int pageId, Bundle args);

    /**
     * 返回上一页面，带返回结果。
     */
    void back(Bundle result);

    /**
     * 关闭弹出框。
     */
    void close();

    /**
     * 获取当前页面栈深度。
     */
    int getPageSize();

    /**
     * 是否显示关闭按钮。
     */
    boolean dialogCancelable();

    /**
     * 显示加载页面
     *
     * @param text 提示语
     */
    void showLoading(String text);

    /**
     * 隐藏加载页面
     */
    void hideLoading();
}
