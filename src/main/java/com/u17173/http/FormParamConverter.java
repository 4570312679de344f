/*
 * Turns a parameter map into one string of key=value pairs joined by '&', in the map's own
 * iteration order. Each value is written through its toString, so a list comes out as "[a, b]"
 * before encoding.
 */
package com.u17173.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Writes the params as k1=v1&k2=v2, keys and values (from toString) URL-encoded as UTF-8.
 */
public class FormParamConverter implements ParamConverter {

    private String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String convert(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The '&' goes before every pair except the first, so an empty map gives "".
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(encode(entry.getKey()))
                    .append("=")
                    .append(encode(entry.getValue().toString()));
        }
        return sb.toString();
    }
}
