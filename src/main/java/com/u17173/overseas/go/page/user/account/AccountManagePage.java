/*
 * Shows the logged-in user's account state (email, Facebook and Google binding) and routes taps to
 * the presenter's actions. initView finds the widgets and draws them from UserManager's current
 * user. setViewByUser is called again after a presenter refresh and from onBackResult when a
 * returning page sets the refresh flag. Each redraw replaces the click listeners, so a tap matches
 * the current binding state.
 */
package com.u17173.overseas.go.page.user.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u17173.overseas.go.R;
import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.util.StringUtil;
import com.u17173.page.dialog.PageManager;
import com.u17173.page.dialog.base.BasePage;
import com.u17173.passport.model.User;

public class AccountManagePage extends BasePage<AccountManageContract.Presenter> implements AccountManageContract.View {

    /**
     * Bundle key a returning page sets to ask this page to redraw from the saved user; only its
     * presence is checked, not its value.
     */
    public static final String REFRESH_USER = "refresh_user";

    public LinearLayout mLlBindEmailHint;
    public TextView mTvUserName;
    public TextView mTvEmail;
    public TextView mTvEmailBindStatus;
    public TextView mTvFacebookBindStatus;
    public TextView mTvGoogleBindStatus;
    public TextView mTvSwitchAccount;

    public AccountManagePage(PageManager pageManager) {
        super(pageManager);
    }

    @Override
    public AccountManageContract.Presenter createPresenter() {
        // The presenter gets this page as its view and the shared passport service for the bind
        // calls.
        return new AccountManagePresenter(this, DataManager.getInstance().getPassportService());
    }

    @Override
    public void initView(android.view.View view) {
        super.initView(view);

        User user = UserManager.getInstance().getUser();
        // The widgets are looked up only when a user exists, and setViewByUser needs all of them,
        // so it must only run after initView found a user.
        if (user != null) {
            mLlBindEmailHint = (LinearLayout) view.findViewById(R.id.llBindEmailHint);
            mTvUserName = (TextView) view.findViewById(R.id.tvUserName);
            mTvEmail = (TextView) view.findViewById(R.id.tvEmail);
            mTvEmailBindStatus = (TextView) view.findViewById(R.id.tvEmailBindStatus);
            mTvFacebookBindStatus = (TextView) view.findViewById(R.id.tvFacebookBindStatus);
            mTvGoogleBindStatus = (TextView) view.findViewById(R.id.tvGoogleBindStatus);
            mTvSwitchAccount = (TextView) view.findViewById(R.id.tvSwitchAccount);

            setViewByUser(user);
        }
    }

    @Override
    public void onBackResult(Bundle bundle) {
        super.onBackResult(bundle);
        // A returning bundle holding the key causes a redraw from UserManager's saved user, and
        // the redraw is tracked as the email-binding completion event.
        if (bundle != null && bundle.containsKey(REFRESH_USER)) {
            User user = UserManager.getInstance().getUser();
            if (user != null) {
                setViewByUser(user);
                EventTracker.getInstance().onEvent(getActivity(), "账号管理_完成邮箱绑定");
            }
        }
    }

    @Override
    public void setViewByUser(User user) {
        // With an email, the hint is hidden and the status label becomes the password-change entry
        // instead of a bind status. Without one, the user name shows "G" plus the id, so id 123
        // shows G123, and the label shows unbound.
        if (StringUtil.isNotEmpty(user.email)) {
            mLlBindEmailHint.setVisibility(android.view.View.GONE);
            mTvEmail.setText(user.email);
            mTvEmailBindStatus.setText(R.string.og173_user_modify_password);
        } else {
            mLlBindEmailHint.setVisibility(android.view.View.VISIBLE);
            mTvUserName.setText(String.format("G%s", user.id));
            mTvEmail.setText(R.string.og173_user_unset_email);
            setBindStatus(mTvEmailBindStatus, false);
        }
        // Reads user.social directly, so it must be non-null; each flag picks the bound or unbound
        // text for its label.
        setBindStatus(mTvFacebookBindStatus, user.social.facebook);
        setBindStatus(mTvGoogleBindStatus, user.social.google);

        // Uses the same email test as above, so the label text and its tap action stay in step:
        // password change when an email exists, email binding otherwise.
        if (StringUtil.isNotEmpty(user.email)) {
            mTvEmailBindStatus.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    EventTracker.getInstance().onEvent(getActivity(), "账号管理_点击密码修改");
                    getPresenter().modifyPassword();
                }
            });
        } else {
            mTvEmailBindStatus.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    EventTracker.getInstance().onEvent(getActivity(), "账号管理_点击邮箱绑定");
                    getPresenter().bindEmail();
                }
            });
        }
        // A bound account gets a null listener, which clears any bind listener left by an earlier
        // redraw.
        if (user.social.facebook) {
            mTvFacebookBindStatus.setOnClickListener(null);
        } else {
            mTvFacebookBindStatus.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    EventTracker.getInstance().onEvent(getActivity(), "账号管理_点击Facebook绑定");
                    getPresenter().bindFacebook();
                }
            });
        }
        if (user.social.google) {
            mTvGoogleBindStatus.setOnClickListener(null);
        } else {
            mTvGoogleBindStatus.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    EventTracker.getInstance().onEvent(getActivity(), "账号管理_点击Google绑定");
                    getPresenter().bindGoogle();
                }
            });
        }
        mTvSwitchAccount.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                EventTracker.getInstance().onEvent(getActivity(), "账号管理_点击退出登录");
                getPresenter().switchAccount();
            }
        });
    }

    /**
     * Bound and unbound states get different text and text color, so the same label can flip
     * between them on each redraw.
     */
    private void setBindStatus(TextView textView, boolean bind) {
        if (bind) {
            textView.setText(R.string.og173_user_bind_status);
            textView.setTextColor(Color.parseColor("#ff999999"));
        } else {
            textView.setText(R.string.og173_user_unbind_status);
            textView.setTextColor(Color.parseColor("#fffc9b1a"));
        }
    }

}
