/*
 * Turns a Throwable into a readable Chinese error message. getErrorMessage tests the exception's
 * type in a fixed order and builds a prefixed text for the first match. For connection errors it
 * calls formatHttpConnectionExceptionMessage, and for response errors it reads the message and
 * Result through DataServiceExceptionHandler.
 */
package com.u17173.overseas.go.event;

import com.facebook.FacebookException;
import com.google.android.gms.common.api.ApiException;
import com.u17173.http.exception.HttpConnectionException;
import com.u17173.http.exception.ModelConvertException;
import com.u17173.http.exception.RequestException;
import com.u17173.http.exception.ResponseException;
import com.u17173.overseas.go.data.exception.DataServiceExceptionHandler;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.overseas.go.util.StringUtil;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

public class EventExceptionHandler {

    /**
     * Keeps at most the first two colon-separated pieces, joined by ": ", so "a:b:c" gives "a: b".
     * A message with no colon is returned unchanged, as is "a:" because split drops trailing empty
     * pieces. An empty message is also returned as is.
     */
    public static String formatHttpConnectionExceptionMessage(Throwable t) {
        String message = t.getMessage();

        if (StringUtil.isNotEmpty(message)) {
            String[] split = message.split(":");
            if (split.length > 1) {
                message = split[0] + ": " + split[1];
            }
        }

        return message;
    }

    public static String getErrorMessage(Throwable t) {
        String message;
        // A null throwable is allowed and yields the generic unknown-error text.
        if (t == null) {
            message = "未知错误";
        } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
            message = "请求超时";
        } else if (t instanceof SSLException) {
            // Uses the class name rather than the exception message.
            message = "SSL错误：" + t.getClass().getCanonicalName();
        } else if (t instanceof HttpConnectionException) {
            message = "网络连接异常：" + formatHttpConnectionExceptionMessage(t);
        } else if (t instanceof RequestException) {
            message = "请求格式错误：" + t.getMessage();
        } else if (t instanceof ModelConvertException) {
            message = "响应数据格式错误：" + t.getMessage();
        } else if (t instanceof ResponseException) {
            StringBuilder sb = new StringBuilder();
            ResponseException responseException = (ResponseException) t;
            sb.append("业务异常：");
            String msg = DataServiceExceptionHandler.getResponseExceptionMessage(responseException);
            // Falls back to the exception's code when no message is available; for example, code
            // 500 with no Result gives "业务异常：response_code：500_无业务异常码".
            if (StringUtil.isEmpty(msg)) {
                msg = "response_code：" + responseException.getCode();
            }
            sb.append(msg);
            Result result = DataServiceExceptionHandler.getResult(responseException);
            if (result != null) {
                sb.append("_").append("status_code：").append(result.statusCode);
                sb.append("_").append("code：").append(result.code);
            } else {
                sb.append("_无业务异常码");
            }
            message = sb.toString();
        } else if (t instanceof FacebookException) {
            message = "Facebook授权异常：" + t.getMessage();
        } else if (t instanceof ApiException) {
            message = "Google授权异常：" + t.getMessage();
        } else {
            message = "未知错误：" + t.getMessage();
        }
        return message;
    }
}
