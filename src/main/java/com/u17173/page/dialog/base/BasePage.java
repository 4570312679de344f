/*
 * Base for dialog pages: it hands activity lookup, navigation, stack size and loading calls to the
 * PageManager it was given, and sets up the shared parts of each page's view. The constructor
 * stores the manager first and then asks the subclass for its presenter. After construction,
 * initView must run before show or hide, because those two only change the visibility of mVgPage,
 * which initView looks up by the resource name vgPage.
 */
package com.u17173.page.dialog.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.u17173.page.dialog.Page;
import com.u17173.page.dialog.PageManager;
import com.u17173.page.dialog.util.ResUtil;

public abstract class BasePage<T extends BasePresenter> implements Page {

    public T mPresenter;

    public ViewGroup mVgPage;
    public PageManager mPageManager;

    public BasePage(PageManager pageManager) {
        mPageManager = pageManager;
        // This runs inside the superclass constructor, so fields declared in the subclass still
        // hold their default values while createPresenter executes.
        mPresenter = createPresenter();
    }

    public abstract T createPresenter();

    public T getPresenter() {
        return mPresenter;
    }

    public ViewGroup getVgPage() {
        return mVgPage;
    }

    @Override
    public Activity getActivity() {
        return mPageManager.getActivity();
    }

    @Override
    public void start(int pageId, Bundle args) {
        mPageManager.start(pageId, args);
    }

    @Override
    public void back(Bundle result) {
        mPageManager.back(result);
    }

    @Override
    public void back() {
        mPageManager.back(null);
    }

    @Override
    public void close() {
        mPageManager.close();
    }

    @Override
    public boolean dialogCancelable() {
        return mPageManager.dialogCancelable();
    }

    @Override
    public void initView(View pageView) {
        // The layout must contain a view named vgPage, because show and hide use mVgPage without a
        // null check.
        mVgPage = (ViewGroup) pageView.findViewById(ResUtil.getId(getActivity(), "vgPage"));
        initNavigation(pageView);
    }

    @Override
    public void initArguments(Bundle arguments) {

    }

    @Override
    public void start(int pageId) {
        start(pageId, null);
    }

    @Override
    public void show() {
        mVgPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        mVgPage.setVisibility(View.GONE);
    }

    @Override
    public int getPageSize() {
        return mPageManager.getPageSize();
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoading(String text) {
        mPageManager.showLoading(text);
    }

    /**
     * 取消显示加载框
     */
    @Override
    public void hideLoading() {
        mPageManager.hideLoading();
    }

    @Override
    public void onBackResult(Bundle bundle) {

    }


    /**
     * Runs once, from initView, so both buttons keep the state chosen here even if the stack size
     * or cancelable flag changes later.
     */
    private void initNavigation(View pageView) {
        initBackButton(pageView);
        initCloseButton(pageView);
    }

    private void initBackButton(View pageView) {
        View view = pageView.findViewById(ResUtil.getId(getActivity(), "btnBack"));
        // A layout without a back button is simply skipped.
        if (view != null) {
            // A page alone on the stack has nothing to return to, so its back button is hidden.
            // With two or more pages, a click calls back(), which passes a null result to the
            // manager.
            if (getPageSize() == 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });
            }
        }
    }

    private void initCloseButton(View pageView) {
        View view = pageView.findViewById(ResUtil.getId(getActivity(), "btnClose"));
        if (view != null) {
            // The close button follows the manager's dialogCancelable flag: hidden when false,
            // wired to close() when true.
            if (!mPageManager.dialogCancelable()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
            }
        }
    }

}
