/*
 * Sends the account-restore request while showing a loading indicator. On success it shows the
 * server message, clears the cached user's cancel flag, saves that user and closes the page. On
 * failure the loading is hidden and the error goes to the shared handler, with no close from this
 * class.
 */
package com.u17173.overseas.go.page.user.hint;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.data.exception.DataServiceExceptionHandler;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.passport.PassportService;
import com.u17173.passport.model.PassportResult;
import com.u17173.passport.model.User;

/**
 * 账号注销提示
 */
public class RemoveAccountHintPresenter implements RemoveAccountHintContract.Presenter {

    public RemoveAccountHintContract.View mView;
    public PassportService mPassportService;

    public RemoveAccountHintPresenter(RemoveAccountHintContract.View view, PassportService passportService) {
        mView = view;
        mPassportService = passportService;
    }

    @Override
    public void restoreAccount() {
        mView.showLoading(ResUtil.getString("og173_user_loading_restore_account"));
        mPassportService.restoreAccount(new ResponseCallback<PassportResult>() {
            @Override
            public void onFail(Throwable e) {
                mView.hideLoading();
                DataServiceExceptionHandler.handle(e, mView);
            }

            @Override
            public void onSuccess(Response<PassportResult> response) {
                // Loading is hidden first on both paths, before any toast or close.
                mView.hideLoading();

                PassportResult result = response.getModel();
                OG173Toast.getInstance().showSuccess(result.message);

                // 更新 User - 注销状态
                User user = UserManager.getInstance().getUser();
                user.isCancel = false;
                UserManager.getInstance().saveUser(user);
                mView.close();

                // The event is recorded after close, using the activity taken from the view.
                EventTracker.getInstance().onEvent(mView.getActivity(), "账号注销提示_完成注销撤回");
            }
        });
    }
}
