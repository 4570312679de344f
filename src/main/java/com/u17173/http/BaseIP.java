package com.u17173.http;

/**
 * 使用IP访问：ip is a full base URL built on an IP, host is sent as the Host header.
 */
class BaseIP extends BaseUrl {

    final String host;

    BaseIP(String host, String ip) {
        // The IP URL becomes baseUrl for the connection, while host is only kept for the header.
        super(ip);
        this.host = host;
    }
}
