/*
 * Pairs a page with its placeholder view stub and an inflated flag.
 */
package com.u17173.page.dialog;

import android.view.ViewStub;

public class PageContext {
    /**
     * 页面。
     */
    public Page page;
    /**
     * 占位视图。
     */
    public ViewStub viewStub;
    /**
     * 是否填充。
     */
    public boolean isInflate;
}
