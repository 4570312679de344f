/*
 * Defines the logging contract: a debug switch, tag/message methods for each level, and Throwable
 * overloads for errors and warnings.
 */
package com.u17173.gamehub.logger;

/**
 * 日志接口
 */
public interface Logger {

    boolean isDebug();

    void setDebug(boolean debug);

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(Throwable throwable);

    void w(Throwable throwable);
}
