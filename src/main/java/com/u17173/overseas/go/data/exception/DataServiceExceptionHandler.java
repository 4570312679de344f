/*
 * Turns data-request failures into a user-facing message, shows it as a failure toast and returns
 * it to the caller. handle picks a branch by exception type. Only response exceptions get extra
 * handling: a 401 logs the user out and restarts login, an optional callback receives the
 * exception, and the message comes from the JSON error body when that body has one. The remaining
 * helpers parse that body into a Result.
 */
package com.u17173.overseas.go.data.exception;

import android.app.Activity;

import com.u17173.http.exception.HttpConnectionException;
import com.u17173.http.exception.RequestException;
import com.u17173.http.exception.ResponseException;
import com.u17173.json.EasyJson;
import com.u17173.json.exception.ModelConvertException;
import com.u17173.overseas.go.ActivityHolder;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.overseas.go.page.user.login.LoginScheduler;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.util.StringUtil;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.page.dialog.base.BaseView;

/**
 * 数据服务获取异常处理类。
 */
public class DataServiceExceptionHandler {

    /**
     * Lets a caller inspect a server response error before its message is shown.
     */
    public interface ResponseExceptionCallback {
        void onResponseException(ResponseException exception);
    }

    public static String handle(Throwable throwable) {
        // The cast selects the BaseView overload, so a null argument does not make the call
        // ambiguous with the callback overload.
        return handle(throwable, (BaseView) null);
    }

    public static String handle(Throwable throwable, ResponseExceptionCallback callback) {
        return handle(throwable, null, callback);
    }

    public static String handle(Throwable throwable, BaseView view) {
        return handle(throwable, view, null);
    }

    public static String handle(Throwable throwable, BaseView view, ResponseExceptionCallback callback) {
        String message;
        // The branches are tested in order and the first matching type wins. Anything that matches
        // none of them gets the unknown-error text.
        if (throwable instanceof HttpConnectionException) {
            message = ResUtil.getString("og173_data_network_error");
            OG173Toast.getInstance().showFail(message);
        } else if (throwable instanceof RequestException) {
            message = ResUtil.getString("og173_data_request_error");
            OG173Toast.getInstance().showFail(message);
        } else if (throwable instanceof com.u17173.http.exception.ModelConvertException) {
            message = ResUtil.getString("og173_data_model_convert_error");
            OG173Toast.getInstance().showFail(message);
        } else if (throwable instanceof ResponseException) {
            ResponseException responseException = (ResponseException) throwable;
            // A 401 triggers logout and a fresh login before the callback runs and before the
            // message is shown.
            if (responseException.getCode() == 401) {
                onTokenInvalid(view);
            }
            if (callback != null) {
                callback.onResponseException(responseException);
            }
            message = showResponseExceptionError(responseException);
        } else {
            message = ResUtil.getString("og173_data_unknown_error");
            OG173Toast.getInstance().showFail(message);
        }
        return message;

    }

    public static void onTokenInvalid(BaseView view) {
        // Logout comes first, so the login started below begins from a logged-out state. If there
        // is no activity, no login is started.
        LoginScheduler.onLogout();
        if (view != null) {
            view.close();
        }
        Activity activity = ActivityHolder.getInstance().get();
        if (activity != null) {
            OG173.getInstance().login(activity);
        }
    }

    /**
     * 显示 Response Exception 的错误信息。
     */
    public static String showResponseExceptionError(ResponseException responseException) {
        String message;
        // Example: code 500 with an empty error body gives the og173_data_error_code text followed
        // by ": 500".
        if (StringUtil.isEmpty(responseException.getError())) {
            message = ResUtil.getString("og173_data_error_code") + ": " + responseException.getCode();
            OG173Toast.getInstance().showFail(message);
        } else {
            message = getResponseExceptionMessage(responseException);
            // The body was present but produced no message, either because it could not be parsed
            // or because its message was empty, so the code text is used instead.
            if (StringUtil.isEmpty(message)) {
                message = ResUtil.getString("og173_data_error_code") + ": " + responseException.getCode();
            } else {
                OG173Toast.getInstance().showFail(message);
            }
        }

        return message;
    }

    public static String getResponseExceptionMessage(ResponseException responseException) {
        try {
            // The error body is parsed as JSON in the Result shape; a conversion failure is logged
            // and the method returns null.
            Result result = EasyJson.toModel(responseException.getError(), Result.class);
            if (StringUtil.isNotEmpty(result.message)) {
                return result.message;
            }

        } catch (ModelConvertException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike getResponseExceptionMessage, this returns the parsed Result even when its message is
     * empty, and returns null only if parsing fails.
     */
    public static Result getResult(ResponseException responseException) {
        Result result = null;
        try {
            result = EasyJson.toModel(responseException.getError(), Result.class);
        } catch (ModelConvertException e) {
            e.printStackTrace();
        }
        return result;
    }
}
