/*
 * Lazily creates one shared LoggerImpl with double-checked locking on a volatile field. The field
 * is public, so callers may replace it.
 */
package com.u17173.gamehub.logger;

public class GameHubLogger {

    public volatile static Logger sLogger = null;

    public static Logger getInstance() {
        if (sLogger == null) {
            synchronized (GameHubLogger.class) {
                if (sLogger == null) {
                    sLogger = new LoggerImpl();
                }
            }
        }
        return sLogger;
    }
}
