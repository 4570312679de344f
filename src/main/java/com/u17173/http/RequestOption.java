/*
 * Per-request settings (base URL, response callback thread, connect and read timeouts) that can
 * only be built through the nested Builder. The Builder can also start from an existing option so
 * that only a few values need changing.
 */
package com.u17173.http;

/**
 * 请求配置
 */
public class RequestOption {

    private String mBaseUrl;

    private ResponseCallBackThread mCallBackThread;

    /**
     * 连接超时时间。
     */
    private Integer mConnectTimeout;

    /**
     * 读取超时时间。
     */
    private Integer mReadTimeout;

    private RequestOption() {

    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public ResponseCallBackThread getCallBackThread() {
        return mCallBackThread;
    }

    public Integer getConnectTimeout() {
        return mConnectTimeout;
    }

    public Integer getReadTimeout() {
        return mReadTimeout;
    }

    public static class Builder {

        private String baseUrl;
        /**
         * Boxed so that a timeout that was never set stays null, which keeps "not configured"
         * apart from zero. The setters take a plain int, so once a timeout is set it cannot be put
         * back to null.
         */
        private Integer connectTimeout;
        private Integer readTimeout;
        private ResponseCallBackThread callBackThread;

        public Builder() {
        }

        public Builder(RequestOption option) {
            this.baseUrl = option.getBaseUrl();
            this.connectTimeout = option.getConnectTimeout();
            this.readTimeout = option.getReadTimeout();
            this.callBackThread = option.getCallBackThread();
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Copies the builder's current values into a new object, so later builder calls do not
         * affect options that were already built.
         */
        public RequestOption build() {
            RequestOption option = new RequestOption();
            option.mBaseUrl = baseUrl;
            option.mConnectTimeout = connectTimeout;
            option.mReadTimeout = readTimeout;
            option.mCallBackThread = this.callBackThread;
            return option;
        }

        public Builder callBackThread(ResponseCallBackThread callBackThread) {
            this.callBackThread = callBackThread;
            return this;
        }

        public Builder connectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

    }

}
