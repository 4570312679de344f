/*
 * Converts between maps and a comma-separated key=value string, URL-encoding values on the way out
 * and URL-decoding them on the way back when asked, and copies maps between String and Object
 * value types. Every conversion returns a fresh non-null result, so null and empty inputs yield an
 * empty map or an empty string.
 */
package com.u17173.og173.etp.bi.util;

import android.text.TextUtils;

import com.u17173.overseas.go.util.UrlEncodeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Map 工具。
 */
public class MapUtil {

    /**
     * 解码。
     *
     * @param content 待解码的内容
     */
    public static String decode(String content) {
        // URLDecoder.decode also turns + into a space; if UTF-8 were unsupported, the exception is
        // printed and the input is returned unchanged.
        try {
            content = URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }


    /**
     * 编码。
     *
     * @param content 待编码的内容
     */
    public static String encode(String content) {
        // On an encoding failure the stack trace is printed and the original content is returned.
        try {
            content = UrlEncodeUtil.encode(content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 将 `<String, Object>` 类型的 map 转成 `<String, String>` 类型的 map。
     */
    public static Map<String, String> objectMapToStringMap(Map<String, Object> params) {
        Map<String, String> result;
        if (params == null) {
            result = new HashMap<>();
        } else if (params.isEmpty()) {
            result = new HashMap<>();
        } else {
            result = new HashMap<>(params.size());

            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null values are stored as the four-letter string null rather than dropped, so
                // {a=null} becomes {a=null} with a text value.
                String value = "null";
                if (entry.getValue() != null) {
                    value = entry.getValue().toString();
                }
                result.put(entry.getKey(), value);
            }
        }
        return result;
    }

    /**
     * 将 `<String, String>` 类型的 map 转成 `<String, Object>` 类型的 map。
     */
    public static Map<String, Object> stringMapToObjectMap(Map<String, String> params) {
        Map<String, Object> result;
        if (params == null) {
            result = new HashMap<>();
        } else if (params.isEmpty()) {
            result = new HashMap<>();
        } else {
            result = new HashMap<>(params.size());

            for (Map.Entry<String, String> entry : params.entrySet()) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /**
     * 将特定字符串转成键值对的 Map。
     * <p>
     * 字符串格式如下：
     * key1=value1,key2=value2
     *
     * @param content 特定字符串内容
     * @param decode  是否解码
     */
    public static Map<String, String> toMap(String content, boolean decode) {
        Map<String, String> result;
        if (TextUtils.isEmpty(content)) {
            result = new HashMap<>(0);
        } else {
            // Each comma-separated piece is split at its first equals sign, so
            // toMap("a=1,b,c=x=y", false) yields {a=1, c=x=y}: the piece b has no equals sign and
            // is skipped, and a later duplicate key overwrites an earlier one.
            String[] keyValues = content.split(",");
            result = new HashMap<>(keyValues.length);

            for (String keyValue : keyValues) {
                int index = keyValue.indexOf("=");
                if (index != -1) {
                    String key = keyValue.substring(0, index);
                    String value = keyValue.substring(index + 1);
                    // Only values are decoded; keys are kept as written.
                    if (decode) {
                        value = decode(value);
                    }
                    result.put(key, value);
                }
            }
        }

        return result;
    }

    /**
     * 将键值对的 Map 转成特定格式的字符串。
     * <p>
     * 格式如下：
     * key1=value1,key2=value2
     *
     * @param input  键值对的Map
     * @param encode 是否编码
     */
    public static String toString(Map<String, String> input, boolean encode) {
        String result;
        if (input == null) {
            result = "";
        } else if (input.isEmpty()) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            int index = 0;
            // Entries come out in the map's iteration order, and the counter puts a comma after
            // every entry except the last, so {a=1, b=2} gives a=1,b=2 with no trailing comma.
            for (Map.Entry<String, String> entry : input.entrySet()) {
                sb.append(entry.getKey());
                sb.append("=");

                // Only values are encoded; keys are appended as they are.
                if (encode) {
                    sb.append(encode(entry.getValue()));
                } else {
                    sb.append(entry.getValue());
                }

                index++;
                if (index < input.size()) {
                    sb.append(",");
                }
            }
            result = sb.toString();
        }

        return result;
    }

}
