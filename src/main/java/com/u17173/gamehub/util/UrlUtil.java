/*
 * Extracts the host of a URL string. A malformed URL or an unknown protocol prints its stack trace
 * and yields an empty string.
 */
package com.u17173.gamehub.util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL Related Utilities.
 */
public class UrlUtil {

    /**
     * 获取 URL 主机名
     */
    public static String getHost(String url) {
        String host = "";
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }

}
