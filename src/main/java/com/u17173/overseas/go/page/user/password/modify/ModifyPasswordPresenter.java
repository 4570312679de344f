/*
 * Sends an old and new password pair to the passport service and drives the view around the
 * asynchronous request. A loading indicator is shown before the call, and both callbacks hide it
 * first, so it does not outlive the request. On success the page closes, LoginScheduler.onLogout
 * runs, a success toast appears and an event is tracked. On failure the error and the view go to
 * DataServiceExceptionHandler.
 */
package com.u17173.overseas.go.page.user.password.modify;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.data.exception.DataServiceExceptionHandler;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.page.user.login.LoginScheduler;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.passport.PassportService;
import com.u17173.passport.model.PassportResult;

public class ModifyPasswordPresenter implements ModifyPasswordContract.Presenter {

    public ModifyPasswordContract.View mView;
    public PassportService mPassportService;

    public ModifyPasswordPresenter(
            ModifyPasswordContract.View view,
            PassportService passportService
    ) {
        mView = view;
        mPassportService = passportService;
    }

    @Override
    public void modifyPassword(String oldPwd, String newPwd) {
        mView.showLoading(
                ResUtil.getString(mView.getActivity(), "og173_user_loading_modify"));
        mPassportService.modifyPassword(
                oldPwd,
                newPwd,
                new ResponseCallback<PassportResult>() {
                    @Override
                    public void onSuccess(Response<PassportResult> response) {
                        mView.hideLoading();
                        mView.close();

                        // Runs after close(), so logout handling starts once this page has been
                        // dismissed.
                        LoginScheduler.onLogout();

                        OG173Toast.getInstance().showSuccessByResName(
                                "og173_user_toast_modify_password_success");

                        // mView.getActivity() is read after close(), so the view must still return
                        // its activity once closed.
                        EventTracker.getInstance().onEvent(mView.getActivity(), "账号管理_完成密码修改");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mView.hideLoading();
                        // Error display is left to the handler, which receives the view to report
                        // through.
                        DataServiceExceptionHandler.handle(e, mView);
                    }
                }
        );
    }
}
