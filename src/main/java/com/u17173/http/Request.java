/*
 * Describes one HTTP call (path, method, headers, params and options) that can only be assembled
 * through the nested Builder, because the constructor is private. Build() guarantees that the
 * header and param maps are never null, while path, method and option may still be null. A Builder
 * can also start from an existing Request to produce a modified request.
 */
package com.u17173.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求
 */
public class Request {

    private Map<String, String> mHeaders;
    private String mMethod;
    private RequestOption mOption;
    private Map<String, Object> params;
    private String mPath;

    private Request() {

    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public String getMethod() {
        return mMethod;
    }

    public RequestOption getOption() {
        return mOption;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getPath() {
        return mPath;
    }

    public static class Builder {

        String path;
        String method;
        Map<String, String> headers;
        Map<String, Object> params;
        RequestOption option;

        public Builder() {
        }

        /**
         * Takes over the very same header and param map objects as the given request, so a later
         * addHeader or addParam on this builder also changes that request's maps.
         */
        public Builder(Request request) {
            this.path = request.getPath();
            this.method = request.getMethod();
            this.headers = request.getHeaders();
            this.params = request.getParams();
            this.option = request.getOption();
        }

        /**
         * Empty maps replace missing ones so that consumers can iterate headers and params without
         * null checks. The builder keeps these maps in its own fields, so calling Build() twice
         * hands the same map instances to both requests.
         */
        public Request Build() {

            if (headers == null) {
                headers = new HashMap<>(0);
            }

            if (params == null) {
                params = new HashMap<>(0);
            }

            Request request = new Request();
            request.mPath = this.path;
            request.mMethod = this.method;
            request.mHeaders = this.headers;
            request.params = this.params;
            request.mOption = this.option;

            return request;
        }

        /**
         * A null value is skipped silently and leaves any earlier value for that key in place. A
         * repeated key overwrites the previous value.
         */
        public Builder addHeader(String key, String value) {

            if (value == null) {
                return this;
            }

            if (headers == null) {
                headers = new HashMap<>();
            }

            headers.put(key, value);

            return this;
        }

        public Builder addParam(String key, Object value) {

            if (value == null) {
                return this;
            }

            if (params == null) {
                params = new HashMap<>();
            }

            params.put(key, value);

            return this;
        }

        /**
         * Replaces the whole header map and drops anything added before. Later addHeader calls
         * write into the map passed here.
         */
        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder option(RequestOption option) {
            this.option = option;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }
    }

}
