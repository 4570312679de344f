package com.u17173.gamehub.util;

/**
 * 字符串工具类。
 */
public class StringUtil {

    /**
     * null or "" is empty; whitespace is not.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * 是否有空值：any value null or "" gives true.
     */
    public static boolean containEmpty(String... values) {
        // Called with no arguments, the loop never runs and the result is false. A null array
        // throws NullPointerException.
        for (String value : values) {
            if (isEmpty(value)) {
                return true;
            }
        }
        return false;
    }
}
