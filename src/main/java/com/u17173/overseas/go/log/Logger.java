/*
 * Tag-based logging at verbose to error levels, throwable overloads for warnings and errors, and a
 * switchable debug flag.
 */
package com.u17173.overseas.go.log;

/**
 * 日志管理类.
 */
public interface Logger {

    void d(String tag, String message);

    void e(String tag, String message);

    void e(Throwable throwable);

    void i(String tag, String message);

    boolean isDebug();

    void setDebug(boolean debug);

    void v(String tag, String message);

    void w(String tag, String message);

    void w(Throwable throwable);

}
