/*
 * Contract for one deployment target: primary URL, backup URL, backup IP and an overseas flag.
 */
package com.u17173.gamehub.data.env;

public interface Env {

    /**
     * 访问基础地址
     */
    String getBaseUrl();

    /**
     * 区分是否国内环境
     */
    boolean isOverseas();

    /** 访问备用域名 */
    String getBackupBaseUrl();

    /**备用域名的IP */
    String getBackupIp();
}
