package com.u17173.http;

/**
 * 一个可切换的基础地址 (an entry in EasyHttp's failover list).
 */
class BaseUrl {

    /**
     * The field is final, so switching base means taking another entry rather than changing this
     * one.
     */
    final String baseUrl;

    BaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
