/*
 * Extracts the host of a URL string, returning an empty string when java.net.URL rejects it.
 */
package com.u17173.overseas.go.util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL 工具
 */
public class UrlUtil {
    /**
     * @return 返回域名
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
