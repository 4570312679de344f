/*
 * Null-or-empty checks for strings; a string of only spaces counts as not empty.
 */
package com.u17173.http.util;

/**
 * 字符串工具类。
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
