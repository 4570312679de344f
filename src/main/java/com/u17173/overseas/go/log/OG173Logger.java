/*
 * Lazily creates one shared LoggerImpl using double-checked locking, with a volatile field; a
 * Logger assigned to sLogger beforehand is returned instead.
 */
package com.u17173.overseas.go.log;

public class OG173Logger {

    public static volatile Logger sLogger;

    public static Logger getInstance() {
        if (sLogger == null){
            synchronized (OG173Logger.class){
                if (sLogger == null){
                    sLogger = new LoggerImpl();
                }
            }
        }
        return sLogger;
    }

}
