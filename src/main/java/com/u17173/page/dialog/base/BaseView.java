/*
 * Declares the calls a view exposes: activity access, opening pages, going back, closing, and
 * showing or hiding loading.
 */
package com.u17173.page.dialog.base;

import android.app.Activity;
import android.os.Bundle;

public interface BaseView {

    Activity getActivity();

    void start(int pageId);

    void start(int pageId, Bundle args);

    void back(Bundle result);

    void back();

    void close();

    /**
     * 显示加载框
     */
    void showLoading(String text);

    /**
     * 取消显示加载框
     */
    void hideLoading();

}
