/*
 * Time helpers: formats a duration as hh:mm:ss, reads the current time either from the raw device
 * clock or shifted by the server offset held by OG173, and compares two instants by calendar day.
 * getServerTimeOffset is treated as seconds, so the millisecond methods multiply it by 1000L and
 * the second-based ones add it directly.
 */
package com.u17173.overseas.go.util;

import com.u17173.overseas.go.OG173;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间戳工具类。
 */
public class TimeUtil {
    /**
     * 格式化经过时间。
     *
     * @param ms 毫秒数。
     * @return 如: 00:00:00。
     */
    public static String formatLeftTime(long ms) {
        // Example: 3725000 ms gives t = 3725, hour 1, minute 2, second 5, and the output
        // "01:02:05". Hours are not wrapped, so 100 or more hours print with three or more digits.
        long t = ms / 1000;
        int hour = (int) (t / 3600);
        int minute = (int) (t % 3600 / 60);
        int second = (int) (t % 3600 % 60);

        StringBuilder builder = new StringBuilder();
        if (hour < 10) {
            builder.append("0");
        }
        builder.append(hour);
        builder.append(":");

        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute);
        builder.append(":");

        if (second < 10) {
            builder.append("0");
        }
        builder.append(second);
        return builder.toString();
    }

    /**
     * 获取当前本地时间毫秒值（不包括时间偏差值）
     *
     * @return 返回毫秒值
     */
    public static long getCurrentLocalTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前服务器时间 - 毫秒值
     *
     * @return 返回毫秒值
     */
    public static long getCurrentServerTimeMillis() {
        // Gives the same value as getCurrentTimeMillis.
        return System.currentTimeMillis() + OG173.getInstance().getServerTimeOffset() * 1000L;
    }

    /**
     * 获取当前时间毫秒值（包括时间偏差值）
     *
     * @return 返回毫秒值
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis() + OG173.getInstance().getServerTimeOffset() * 1000L;
    }

    /**
     * 获取当前时间秒值（包括时间偏差值）
     */
    public static long getCurrentTimeSecondValue() {
        return (System.currentTimeMillis() / 1000) + OG173.getInstance().getServerTimeOffset();
    }

    public static String getTime() {
        long realTime = System.currentTimeMillis() + OG173.getInstance().getServerTimeOffset() * 1000L;
        // Formats the offset-adjusted clock in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(realTime));
    }

    public static String getTimeSecond() {
        return String.valueOf(getCurrentTimeSecondValue());
    }

    /**
     * 比较两个 ms 是否在同一天。
     * @param ms1   ms
     * @param ms2   ms
     * @return <ul>
     *         <li><code>-1</code> ms1小于ms2</li>
     *         <li><code>0</code> 同一天</li>
     *         <li><code>1</code> ms1大于ms2</li>
     *         </ul>
     */
    public static int compareDay(long ms1, long ms2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(ms1);
        int year = c1.get(Calendar.YEAR);
        int month = c1.get(Calendar.MONTH);
        int day = c1.get(Calendar.DAY_OF_MONTH);

        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(ms2);

        // Each day key is year*10000 + month*100 + day, where Calendar.MONTH is zero-based, so
        // month index 2 and day 5 add 205. Months reach at most 11 and days at most 31, so neither
        // spills into the next field and comparing the keys orders the dates. Both instants are
        // read in the default time zone.
        long simpleVal1 = day + year * 10000 + month * 100;
        long simpleVal2 = c2.get(Calendar.YEAR) * 10000 + c2.get(Calendar.MONTH) * 100 + c2.get(Calendar.DAY_OF_MONTH);
        return simpleVal1 <= simpleVal2
                ? simpleVal1 == simpleVal2 ? 0 : -1
                : 1;
    }
}
