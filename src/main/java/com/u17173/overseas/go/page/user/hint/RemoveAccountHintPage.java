/*
 * Tells the user about the account cancellation and offers two buttons: continue closes the hint,
 * and restore asks a passport-backed presenter to undo the cancellation. Both clicks are tracked
 * as events before acting.
 */
package com.u17173.overseas.go.page.user.hint;

import android.view.View;

import com.u17173.overseas.go.R;
import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.page.dialog.PageManager;
import com.u17173.page.dialog.base.BasePage;

/**
 * 账号注销提示
 */
public class RemoveAccountHintPage extends BasePage<RemoveAccountHintContract.Presenter> implements RemoveAccountHintContract.View {

    public RemoveAccountHintPage(PageManager pageMng) {
        super(pageMng);
    }

    @Override
    public RemoveAccountHintContract.Presenter createPresenter() {
        return new RemoveAccountHintPresenter(this, DataManager.getInstance().getPassportService());
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        view.findViewById(R.id.btnContinue).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                EventTracker.getInstance().onEvent(getActivity(), "账号注销提示_点击继续");
                // Continue does nothing else, so the cancellation state is left as it is.
                close();
            }
        });

        view.findViewById(R.id.btnRestore).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                EventTracker.getInstance().onEvent(getActivity(), "账号注销提示_点击注销撤回");
                // The restore button does not close the page itself; the presenter closes it only
                // after the request succeeds.
                getPresenter().restoreAccount();
            }
        });
    }
}
