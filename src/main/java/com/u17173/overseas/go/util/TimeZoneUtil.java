/*
 * Builds "seconds-since-epoch,zone-id" from the device clock and its default time zone.
 */
package com.u17173.overseas.go.util;

import java.util.TimeZone;

public class TimeZoneUtil {
    public static String getTimeZone() {
        long utc = System.currentTimeMillis() / 1000;
        String tz = TimeZone.getDefault().getID();
        return utc + "," + tz;
    }
}
