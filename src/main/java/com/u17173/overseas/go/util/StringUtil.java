package com.u17173.overseas.go.util;

/**
 * 字符串工具类。
 */
public class StringUtil {

    /**
     * null or "" is empty; whitespace is not.
     */
    public static boolean isEmpty(String value) {
        // This is a length check only, so a string of spaces is not empty.
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
