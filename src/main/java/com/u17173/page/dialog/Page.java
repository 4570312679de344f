package com.u17173.page.dialog;

import android.os.Bundle;
import android.view.View;

/**
 * 页面接口
 */
public interface Page extends PageManager {

    /**
     * 初始化视图。
     *
     * @param pageView 页面视图
     */
    void initView(View pageView);

    /**
     * 初始化参数。
     */
    void initArguments(Bundle arguments);

    /**
     * 打开页面，无参数。
     */
    void start(int pageId);

    /**
     * 页面显示。
     */
    void show();

    /**
     * 页面隐藏。
     */
    void hide();

    /**
     * 页面返回，无返回结果，点击返回按钮时触发。
     */
    void back();

    /**
     * 页面返回结果。
     */
    void onBackResult(Bundle bundle);
}
