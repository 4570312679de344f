/*
 * Returns current device epoch seconds and the default time-zone ID joined by a comma, without
 * server offset.
 */
package com.u17173.gamehub.util;

import java.util.TimeZone;

public class TimeZoneUtil {
    /**
     * 获取当前时区信息：时间戳+时区代码
     */
    public static String getTimeZone() {
        long sTime = System.currentTimeMillis() / 1000;
        TimeZone t = TimeZone.getDefault();
        return sTime + "," + t.getID();
    }
}
