package com.u17173.gamehub.logger;

/**
 * 日志实现：the same as OG173's, under GameHub's Logger interface.
 */
public class LoggerImpl extends com.u17173.overseas.go.log.LoggerImpl implements Logger {
}
