/*
 * Negative int codes for social platform failures, running from -10000 to -10004 so each condition
 * has its own value.
 */
package com.u17173.gamehub.plugin.social;

public class ErrorCode {

    /**
     * 系统不可用
     */
    public static final int E_PLATFORM_NOT_AVAILABLE = -10000;

    /**
     * 不支持的平台
     */
    public static final int E_UN_SUPPORT_PLATFORM = -10001;

    /**
     * 不支持的行为
     */
    public static final int E_UN_SUPPORT_ACTION = -10002;

    /**
     * 未接入的平台
     */
    public static final int E_UN_INTEGRATED_PLATFORM = -10003;

    /**
     * 网络错误
     */
    public static final int E_NETWORK_INVALID = -10004;
}
