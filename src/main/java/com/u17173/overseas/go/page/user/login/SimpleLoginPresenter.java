/*
 * Specializes the login presenter for a simpler login view. It marks which login method was used
 * last, and it renames a fixed set of tracked events before reporting them, handing every other
 * event to the base presenter. The constructor passes the view up to LoginPresenter and also keeps
 * it typed as SimpleLoginView, so the view-specific tag methods can be called.
 */
package com.u17173.overseas.go.page.user.login;

import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.passport.PassportService;

import java.util.Map;

public class SimpleLoginPresenter extends LoginPresenter implements LoginContract.SimpleLoginPresenter {

    /**
     * This is the same object the superclass receives, kept under the narrower type that exposes
     * the latest-login tag methods.
     */
    public LoginContract.SimpleLoginView mView;


    public SimpleLoginPresenter(LoginContract.SimpleLoginView view, PassportService passportService) {
        super(view, passportService);

        mView = view;
    }

    @Override
    public void checkLatestLoginUserType() {
        // A String switch needs a non-null value. Any type other than the four listed falls to
        // default and shows no tag, and that includes an empty string.
        String loginUserType = UserManager.getInstance().getLatestLoginUserType();
        switch (loginUserType) {
            case "email":
                mView.showEmailLatestLoginTag();
                break;
            case "quick":
                mView.showQuickLatestLoginTag();
                break;
            case "facebook":
                mView.showFacebookLatestLoginTag();
                break;
            case "google":
                mView.showGoogleLatestLoginTag();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(String evtAction, Map<String, String> evtParams) {
        // Each of the nine listed actions is reported to EventTracker against the view's activity,
        // under its own paired event name and with the same parameters. These matched actions are
        // not passed to the superclass.
        switch (evtAction) {
            case "\u8d26\u53f7\u767b\u5f55_\u5b8c\u6210\u6e38\u5ba2\u767b\u5f55":
                EventTracker.getInstance().onEvent(mView.getActivity(), "\u767b\u5f55\u9996\u9875_\u5b8c\u6210\u6e38\u5ba2\u767b\u5f55", evtParams);
                break;
            case "\u8d26\u53f7\u767b\u5f55_\u53d6\u6d88Google\u6388\u6743":
                EventTracker.getInstance().onEvent(mView.getActivity(), "\u767b\u5f55\u9996\u9875_\u53d6\u6d88Google\u6388\u6743", evtParams);
                break;
            case "\u8d26\u53f7\u767b\u5f55_Google\u6388\u6743\u5931\u8d25":
                EventTracker.getInstance().onEvent(mView.getActivity(), "\u767b\u5f55\u9996\u9875_Google\u6388\u6743\u5931\u8d25", evtParams);
                break;
            case "\u8d26\u53f7\u767b\u5f55_\u5b8c\u6210Google\u6388\u6743":
                EventTracker.getInstance().onEvent(mView.getActivity(), "\u767b\u5f55\u9996\u9875_\u5b8c\u6210Google\u6388\u6743", evtParams);
                break;
            case "\u8d26\u53f7\u767b\u5f55_\u5b8c\u6210Google\u767b\u5f55":
                EventTracker.getInstance().onEvent(mView.getActivity(), "\u767b\u5f55\u9996\u9875_\u5b8c\u6210Google\u767b\u5f55", evtParams);
                break;
            case "\u8d26\u53f7\u767b\u5f55_\u53d6\u6d88Facebook\u6388\u6743":
                EventTracker.getInstance().onEvent(mView.getActivity(), "\u767b\u5f55\u9996\u9875_\u53d6\u6d88Facebook\u6388\u6743", evtParams);
                break;
            case "\u8d26\u53f7\u767b\u5f55_Facebook\u6388\u6743\u5931\u8d25":
                EventTracker.getInstance().onEvent(mView.getActivity(), "\u767b\u5f55\u9996\u9875_Facebook\u6388\u6743\u5931\u8d25", evtParams);
                break;
            case "\u8d26\u53f7\u767b\u5f55_\u5b8c\u6210Facebook\u6388\u6743":
                EventTracker.getInstance().onEvent(mView.getActivity(), "\u767b\u5f55\u9996\u9875_\u5b8c\u6210Facebook\u6388\u6743", evtParams);
                break;
            case "\u8d26\u53f7\u767b\u5f55_\u5b8c\u6210Facebook\u767b\u5f55":
                EventTracker.getInstance().onEvent(mView.getActivity(), "\u767b\u5f55\u9996\u9875_\u5b8c\u6210Facebook\u767b\u5f55", evtParams);
                break;
            default:
                // Unmatched actions keep the base presenter's handling, so new actions handled
                // there need no change here.
                super.onEvent(evtAction, evtParams);
                break;
        }
    }

}
