package com.u17173.overseas.go.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL 编码工具类。
 */
public class UrlEncodeUtil {

    /**
     * UTF-8 form encoding, so a space becomes '+'. null comes back as null: MapUtil.toString may
     * hand over a null map value, and it then appends "null" as it does without encoding.
     */
    public static String encode(String value) throws UnsupportedEncodingException {
        if (value == null) {
            return null;
        }
        // For example, "a b+c" encodes to "a+b%2Bc". Under form encoding '~' becomes "%7E" and '*'
        // is left as it is.
        return URLEncoder.encode(value, "UTF-8");
    }
}
