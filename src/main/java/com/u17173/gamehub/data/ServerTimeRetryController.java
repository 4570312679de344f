/*
 * Handles one kind of server rejection by resynchronizing time. When a failure's error body parses
 * to a Result with status 422 and code -14, checkFail fetches /v1/time, stores the difference
 * between server and device clocks in GameHub, and returns true. Every other failure and every
 * success returns false.
 */
package com.u17173.gamehub.data;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.data.model.Result;
import com.u17173.gamehub.data.model.ServerTime;
import com.u17173.http.EasyHttp;
import com.u17173.http.Request;
import com.u17173.http.Response;
import com.u17173.http.RetryController;
import com.u17173.http.exception.HttpConnectionException;
import com.u17173.http.exception.RequestException;
import com.u17173.http.exception.ResponseException;
import com.u17173.json.EasyJson;
import com.u17173.json.exception.ModelConvertException;

/**
 * 服务器时间重试控制器
 */
public class ServerTimeRetryController implements RetryController {

    public EasyHttp http;

    public ServerTimeRetryController(EasyHttp http) {
        this.http = http;
    }

    /**
     * Same parsing as AnnounceManager.parseResult; returns null when the body is not a valid
     * Result.
     */
    public Result parseResult(ResponseException e) {
        Result result = null;
        try {
            result = EasyJson.toModel(e.getError(), Result.class);
        } catch (ModelConvertException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean checkFail(Request request, Throwable throwable) {
        if (throwable instanceof ResponseException) {
            Result result = parseResult((ResponseException) throwable);
            if (result != null) {
                // Checks the status code carried in the parsed body, not the HTTP exception's own
                // code.
                if (result.statusCode == 422) {
                    if (result.code == -14) {
                        // Runs synchronously on the caller's thread, so the offset is stored
                        // before true is returned.
                        syncServerTime();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public <T> boolean checkSuccess(Request request, Response<T> response) {
        return false;
    }

    /**
     * 同步服务器时间
     */
    public final void syncServerTime() {
        // Sent with http.request, which returns the response directly or throws.
        Request request = new Request.Builder().path("/v1/time").method("GET").Build();
        AutoModelConverter converter = new AutoModelConverter(Result.class, ServerTime.class);
        try {
            Response<Result> response = http.request(request, converter);
            Result<ServerTime> result =  response.getModel();
            long serverTimestamp = result.data.timestamp;
            // Both values are in seconds. A server value of 5000 and a device clock of 4990500 ms
            // give 4990 s and an offset of 10. The int cast holds differences of up to about 68
            // years.
            int offset = (int)(serverTimestamp - System.currentTimeMillis() / 1000);
            GameHub.getInstance().setServerTimeOffset(offset);
        } catch (RequestException e) {
            e.printStackTrace();
        } catch (HttpConnectionException e) {
            e.printStackTrace();
        } catch (com.u17173.http.exception.ModelConvertException e) {
            e.printStackTrace();
        } catch (ResponseException e) {
            e.printStackTrace();
        }
    }

}
