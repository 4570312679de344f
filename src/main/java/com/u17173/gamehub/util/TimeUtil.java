/*
 * Time helpers. compareDay compares calendar days in the device's default time zone, and
 * formatLeftTime renders a millisecond duration as HH:MM:SS. The current-time methods add
 * GameHub's server time offset to the device clock, treating the offset as seconds and scaling it
 * by 1000 where they return milliseconds. Among them, getCurrentLocalTimeMillis alone returns the
 * raw device clock.
 */
package com.u17173.gamehub.util;

import com.u17173.gamehub.GameHub;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间相关辅助类.
 */
public class TimeUtil {
    
    /**
     * 比较两个时间是不是在同一天.
     * 
     * @param datetimeA 时间戳
     * @return 1：A 在 B 之后；0：A、B 在同一天；-1：A 在 B 之前
     */
    public static int compareDay(long datetimeA, long datetimeB) {

        // Calendar.getInstance uses the default time zone, so day boundaries are the device's
        // local midnights.
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(datetimeA);
        final long year = calendarA.get(Calendar.YEAR);
        final long month = calendarA.get(Calendar.MONTH);
        final long day = calendarA.get(Calendar.DAY_OF_MONTH);

        Calendar calendarB = Calendar.getInstance();
        calendarB.setTimeInMillis(datetimeB);

        // Packs each day into one sortable number. MONTH is zero-based, but each field fits its
        // own two decimal digits, so order is kept; for example, March 5 contributes 2*100+5 =
        // 205.
        long dateA = year * 10000 + month * 100 + day;
        long dateB = calendarB.get(Calendar.YEAR) * 10000 + calendarB.get(Calendar.MONTH) * 100
                + calendarB.get(Calendar.DAY_OF_MONTH);

        if (dateA <= dateB) {
            return dateA == dateB ? 0 : -1;
        } else {
            return 1;
        }
    }

    /**
     * 格式化剩余时间为 00:00:00 格式.
     * 
     * @param leftTime 剩余时间（单位：毫秒）
     * @return 00:00:00 格式
     */
    public static String formatLeftTime(final long leftTime) {
        // Sub-second remainders are dropped. For example, 3725999 ms becomes 3725 s, giving h=1,
        // m=2, s=5 and "01:02:05".
        final long left = leftTime / 1000;

        final int h = (int) (left / 3600);
        final int m = (int) ((left % 3600) / 60);
        final int s = (int) (left % 3600 % 60);

        StringBuilder result = new StringBuilder();

        // Hours are not wrapped at 24, and padding adds at most one zero, so 100 hours prints as
        // "100".
        if (h < 10) {
            result.append("0");
        }
        result.append(h).append(":");

        if (m < 10) {
            result.append("0");
        }
        result.append(m).append(":");

        if (s < 10) {
            result.append("0");
        }
        result.append(s);

        return result.toString();
    }

    /**
     * 获取当前用户时间戳（Unix timestamp）.
     * 
     * @return 时间戳（毫秒）
     */
    public static long getCurrentLocalTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前用户时间戳（Unix timestamp）.
     * 
     * @return 时间戳（毫秒）
     */
    public static long getCurrentTimeMillis() {
        // The offset is in seconds; the L suffix keeps the product in long arithmetic.
        return System.currentTimeMillis() + GameHub.getInstance().getServerTimeOffset() * 1000L;
    }

    /**
     * 获取当前用户时间戳（Unix timestamp）.
     * 
     * @return 时间戳（秒）
     */
    public static long getCurrentTimeSecondValue() {
        return System.currentTimeMillis() / 1000 + GameHub.getInstance().getServerTimeOffset();
    }


    /**
     * 获取当前用户时间，格式 yyyy-MM-dd HH:mm:ss.
     */
    public static String getTime() {
        long timeMillis = System.currentTimeMillis() + GameHub.getInstance().getServerTimeOffset() * 1000L;
        // The java.sql.Date only carries the millisecond value here; the pattern is applied in the
        // default time zone and locale.
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis));
        return dateTime;
    }
    
    /**
     * 获取当前用户时间戳字符串.
     * 
     * @return 时间戳（秒）
     */
    public static String getTimeSecond() {
        return String.valueOf(getCurrentTimeSecondValue());
    }
}
