/*
 * Decides whether a failed request should be retried. It checks for two server answers. A 401
 * leads to a retry after making sure the current token is fresh, refreshing it through Passport if
 * needed. A 422 with code -14 leads to a retry after fetching server time and storing its offset.
 * Failure handling is serialized on the shared EasyHttp, so concurrent 401s trigger only one
 * refresh: later ones see the new token and just retry.
 */
package com.u17173.overseas.go.data;

import com.u17173.http.EasyHttp;
import com.u17173.http.Request;
import com.u17173.http.Response;
import com.u17173.http.RetryController;
import com.u17173.http.exception.HttpConnectionException;
import com.u17173.http.exception.ModelConvertException;
import com.u17173.http.exception.RequestException;
import com.u17173.http.exception.ResponseException;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.data.exception.DataServiceExceptionHandler;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.overseas.go.data.model.ServerTime;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.passport.model.Login;
import com.u17173.passport.model.PassportResult;
import com.u17173.passport.model.User;

/**
 * RetryOption - OG173 重试策略
 */
public class OG173RetryController implements RetryController {

    public final EasyHttp mEasyHttp;

    public OG173RetryController(EasyHttp easyHttp) {
        mEasyHttp = easyHttp;
    }

    @Override
    public boolean checkFail(Request request, Throwable t) {
        // Holding the client's lock lets one thread finish a token refresh or time sync before
        // another thread starts the same check.
        if (mEasyHttp != null) {
            synchronized (mEasyHttp) {
                // Only ResponseException failures with a parseable Result are considered.
                // Connection or conversion errors are never retried here.
                if (t instanceof ResponseException) {
                    Result result = DataServiceExceptionHandler.getResult((ResponseException) t);
                    if (result != null) {
                        // token 错误统一处理
                        if (401 == result.statusCode) {
                            // 检查 token 是否更新过
                            return retryByRefreshToken(request);
                        } else if (422 == result.statusCode && -14 == result.code) {
                            // 未验证时间
                            return syncServerTime();
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public <T> boolean checkSuccess(Request request, Response<T> response) {
        // Successful responses are never retried.
        return false;
    }

    /**
     * Returns true to retry and false to give up. It gives up when there is no logged-in token,
     * when the failed call was the refresh call itself, or when the refresh returns null.
     */
    private boolean retryByRefreshToken(Request request) {
        User user = UserManager.getInstance().getUser();
        if (user == null || user.token == null) {
            return false;
        }

        // 使用过期 token 的情况，重试
        String authHeader = request.getHeaders().get("Authorization");
        // If the header differs from the stored token, another call has already refreshed it, so
        // the request is retried with no new refresh.
        if (!UserManager.getInstance().getUser().token.equals(authHeader)) {
            return true;
        }

        // 请求 token 刷新接口的时候不需要自动刷新
        String path = request.getPath();
        // Stops recursion: a 401 from the refresh endpoint does not start another refresh.
        if (DataManager.getInstance().getPassportService().isTokenRefreshPath(path)) {
            return false;
        }

        // token 刷新，自动登录
        Response<PassportResult<Login>> response = DataManager.getInstance().getPassportService().tokenRefresh();
        // On success the new token is built as "<tokenType> <token>". It is saved to the user and
        // pushed into both interceptors before the retry.
        if (response != null) {
            Login login = response.getModel().data;
            user.token = login.tokenType + " " + login.token;
            UserManager.getInstance().saveUser(user);
            DataManager.getInstance().setAuthorization(user.token);

            return true;
        }

        return false;
    }

    /**
     * Performs a blocking GET /v1/time on the business client. It returns true only when the
     * offset was stored, and any request or parse exception leads to false.
     */
    private boolean syncServerTime() {
        Request request = new Request.Builder()
                .path("/v1/time")
                .method("GET")
                .Build();

        AutoModelConverter converter = new AutoModelConverter<>(Result.class, ServerTime.class);
        try {
            Response<Result<ServerTime>> response = mEasyHttp.request(request, converter);
            Result<ServerTime> result = response.getModel();
            ServerTime serverTime = result.data;
            // The offset is in seconds: the server timestamp minus local seconds. For example, a
            // server value of 1,000,100 and local millis of 1,000,000,000 (1,000,000 s) give +100.
            long offsetTs = serverTime.timestamp - System.currentTimeMillis() / 1000;
            OG173.getInstance().setServerTimeOffset(offsetTs);
            return true;
        } catch (RequestException e) {
            e.printStackTrace();
        } catch (HttpConnectionException e) {
            e.printStackTrace();
        } catch (ModelConvertException e) {
            e.printStackTrace();
        } catch (ResponseException e) {
            e.printStackTrace();
        }

        return false;
    }
}
