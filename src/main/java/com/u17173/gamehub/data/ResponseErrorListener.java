/*
 * Global listener on the EasyHttp client. Successful responses are ignored. A failure that is a
 * ResponseException goes to AnnounceManager, which may show the server's message as an
 * announcement; other exceptions are ignored.
 */
package com.u17173.gamehub.data;

import com.u17173.gamehub.announce.AnnounceManager;
import com.u17173.http.Request;
import com.u17173.http.Response;
import com.u17173.http.ResponseListener;
import com.u17173.http.exception.ResponseException;

public class ResponseErrorListener implements ResponseListener {

    @Override
    public <Result> void onSuccess(Request request, Response<Result> response) {

    }

    @Override
    public void onError(Exception e) {
        if (e instanceof ResponseException) {
            AnnounceManager.handleResponseError((ResponseException) e);
        }
    }

}
