/*
 * Shows the first login page with four entry rows. Three rows call the presenter's login routes
 * directly, while the email row opens the LOGIN page. Each click logs an analytics event before
 * acting. Once the views are bound, the presenter is asked to check the latest login type. Each
 * show*LatestLoginTag method moves one shared tag over its row and makes the tag visible.
 */
package com.u17173.overseas.go.page.user.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.page.user.UserPageType;
import com.u17173.overseas.go.util.SafeClickListener;
import com.u17173.page.dialog.PageManager;
import com.u17173.page.dialog.base.BasePage;
import com.u17173.page.dialog.util.ResUtil;

public class SimpleLoginPage extends BasePage<LoginContract.SimpleLoginPresenter> implements LoginContract.SimpleLoginView {
    /**
     * Bound in initView. They are null before it runs.
     */
    public LinearLayout mLinFacebookLogin;
    public LinearLayout mLinGoogleLogin;
    public LinearLayout mLinQuickLogin;
    public LinearLayout mLinEmailLogin;
    public TextView mTvLatestLoginTag;

    public SimpleLoginPage(PageManager pageManager) {
        super(pageManager);
    }

    @Override
    public LoginContract.SimpleLoginPresenter createPresenter() {
        // The presenter receives this page as its view and the shared PassportService.
        return new SimpleLoginPresenter(this, DataManager.getInstance().getPassportService());
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);

        mLinFacebookLogin = contentView.findViewById(ResUtil.getId(getActivity(), "linFacebookLogin"));
        mLinFacebookLogin.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                EventTracker.getInstance().onEvent(getActivity(), "\u767b\u5f55\u9996\u9875_\u70b9\u51fbFacebook\u767b\u5f55");
                getPresenter().facebookLogin();
            }
        });

        mLinGoogleLogin = contentView.findViewById(ResUtil.getId(getActivity(), "linGoogleLogin"));
        mLinGoogleLogin.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                EventTracker.getInstance().onEvent(getActivity(), "\u767b\u5f55\u9996\u9875_\u70b9\u51fbGoogle\u767b\u5f55");
                getPresenter().googleLogin();
            }
        });

        mLinQuickLogin = contentView.findViewById(ResUtil.getId(getActivity(), "linQuickLogin"));
        mLinQuickLogin.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                EventTracker.getInstance().onEvent(getActivity(), "\u767b\u5f55\u9996\u9875_\u70b9\u51fb\u6e38\u5ba2\u767b\u5f55");
                getPresenter().quickLogin();
            }
        });

        mLinEmailLogin = contentView.findViewById(ResUtil.getId(getActivity(), "linEmailLogin"));
        mLinEmailLogin.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                EventTracker.getInstance().onEvent(getActivity(), "\u767b\u5f55\u9996\u9875_\u70b9\u51fb\u90ae\u7bb1\u767b\u5f55");
                // Email login does not go through the presenter; it navigates to a separate LOGIN
                // page.
                start(UserPageType.LOGIN);
            }
        });

        mTvLatestLoginTag = contentView.findViewById(ResUtil.getId(getActivity(), "tvLatestLoginTag"));

        // Called last, because the show*LatestLoginTag methods use mTvLatestLoginTag, which must
        // already be bound.
        getPresenter().checkLatestLoginUserType();
    }

    @Override
    public void show() {
        super.show();
        EventTracker.getInstance().onEvent(getActivity(), "\u767b\u5f55\u9996\u9875_\u663e\u793a\u767b\u5f55\u9996\u9875\u5f39\u7a97");
    }

    @Override
    public void showEmailLatestLoginTag() {
        resetLatestLoginTagPosition(mLinEmailLogin);
        mTvLatestLoginTag.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGoogleLatestLoginTag() {
        resetLatestLoginTagPosition(mLinGoogleLogin);
        mTvLatestLoginTag.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFacebookLatestLoginTag() {
        resetLatestLoginTagPosition(mLinFacebookLogin);
        mTvLatestLoginTag.setVisibility(View.VISIBLE);
    }

    @Override
    public void showQuickLatestLoginTag() {
        resetLatestLoginTagPosition(mLinQuickLogin);
        mTvLatestLoginTag.setVisibility(View.VISIBLE);
    }

    /**
     * Waits for the next global layout, when the widths are measured. It then puts the tag's right
     * edge 20dp past the anchor's right edge and its top 8dp above the anchor. Example at density
     * 2.75 with the anchor at (100, 400), anchor width 600 and tag width 150: x = 55 + 100 + 600 -
     * 150 = 605, and y = 400 - 22 = 378.
     */
    private void resetLatestLoginTagPosition(final View anchorView) {
        final ViewTreeObserver vto = mTvLatestLoginTag.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 防止多次回调
                mTvLatestLoginTag.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Activity activity = getActivity();

                // If the page has lost its Activity, the tag keeps its current position.
                if (activity == null){
                    return;
                }

                int[] location = new int[2];
                anchorView.getLocationInWindow(location);

                // The product is truncated, not the density. At density 2.75 this gives 55px.
                int offsetStartX = (int) (20 * activity.getResources().getDisplayMetrics().density);
                // The same rule applies here: 8 × 2.75 = 22px.
                int offsetTopY = (int) (8 * activity.getResources().getDisplayMetrics().density);

                // Subtracting the tag width aligns the tag's right edge with the anchor's right
                // edge; offsetStartX then pushes it further right.
                int dstStartX = offsetStartX + location[0] + anchorView.getWidth() - mTvLatestLoginTag.getWidth();
                int dstTopY = location[1] - offsetTopY;

                mTvLatestLoginTag.setX(dstStartX);
                mTvLatestLoginTag.setY(dstTopY);
            }
        });
    }
}
