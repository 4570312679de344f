/*
 * Prompts the user to bind an email, with buttons to dismiss the prompt or open the bind-email
 * page, and tracks each click as an event. Setting up the view also refreshes the quick-login
 * time. When the bind page comes back with a refresh_user result, the hint closes only if the
 * cached user now has social data and a non-empty email; otherwise it stays open.
 */
package com.u17173.overseas.go.page.user.hint;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.page.user.UserPageType;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.util.StringUtil;
import com.u17173.page.dialog.PageManager;
import com.u17173.page.dialog.base.BasePage;
import com.u17173.passport.model.User;

/**
 * 绑定邮箱2 - 绑定邮箱提示
 */
public class BindEmailHintPage extends BasePage<BindEmailContract.Presenter> implements BindEmailContract.View {
    public BindEmailHintPage(PageManager pageMng) {
        super(pageMng);
    }

    @Override
    public BindEmailContract.Presenter createPresenter() {
        // There is no presenter; both actions are handled in the page itself.
        return null;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        TextView tvContent = view.findViewById(ResUtil.getId(getActivity(), "tvContent"));
        tvContent.setText(ResUtil.getString("og173_user_bind_email_hint_content"));
        view.findViewById(ResUtil.getId(getActivity(), "btnUnbind")).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                EventTracker.getInstance().onEvent(getActivity(), "绑定邮箱提示_点击暂不绑定");
                close();
            }
        });
        view.findViewById(ResUtil.getId(getActivity(), "btnBind")).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                EventTracker.getInstance().onEvent(getActivity(), "绑定邮箱提示_点击绑定");
                // 打开绑定邮箱页
                start(UserPageType.BIND_EMAIL);
            }
        });

        // 刷新一键登录时间
        UserManager.getInstance().refreshQuickLoginTime();
    }

    @Override
    public void onBackResult(Bundle result) {
        super.onBackResult(result);

        // 绑定邮箱成功
        if (result != null && result.containsKey("refresh_user")) {
            User user = UserManager.getInstance().getUser();
            // A user with a null social or an empty email leaves the hint open, so the user can
            // try binding again.
            if (user != null && user.social != null && !StringUtil.isEmpty(user.email)) {
                // 关闭绑定邮箱2
                close();
            }
        }
    }
}
