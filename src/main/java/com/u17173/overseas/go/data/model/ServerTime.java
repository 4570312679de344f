/*
 * Holds the server's current timestamp as a long parsed from the response.
 */
package com.u17173.overseas.go.data.model;

/**
 * 服务器当前时间戳数据定义
 */

public class ServerTime {
    public long timestamp;
}
