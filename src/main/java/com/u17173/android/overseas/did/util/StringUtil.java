package com.u17173.android.overseas.did.util;

public class StringUtil {

    /**
     * null and "" are empty; whitespace is not.
     */
    public static boolean isNotEmpty(String value) {
        // This is a length check only, so "  " counts as not empty.
        return value != null && value.length() != 0;
    }
}
