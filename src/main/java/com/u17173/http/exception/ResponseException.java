package com.u17173.http.exception;

/**
 * 服务器返回错误：code is the HTTP status, error the raw error body.
 */
public class ResponseException extends Exception {

    private int code;
    private String error;

    public ResponseException(int code, String error) {
        // The message is only "HTTP 404"-style text. Read getError() for the body the server sent.
        super("HTTP " + code);
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
