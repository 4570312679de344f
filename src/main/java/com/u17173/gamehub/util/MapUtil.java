/*
 * Converts between maps and a flat key=value,key=value string, and between String-valued and
 * Object-valued maps, with optional URL decoding or encoding of values. toString joins entries
 * with commas and can encode each value; toMap splits on commas and can decode each value. Keys
 * are never encoded or decoded. Null or empty input gives an empty map or an empty string rather
 * than null.
 */
package com.u17173.gamehub.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Map 转换工具类。
 */
public class MapUtil {

    /**
     * 对参数进行 UrlDecode。
     * @param in 需要被解码的字符串。
     * @return 解码后的字符串。
     */
    public static String decode(String in) {
        // If the charset is unsupported the input is returned unchanged; a malformed escape such
        // as a lone % makes URLDecoder throw IllegalArgumentException, which is not caught here.
        String out = in;
        try {
            out = URLDecoder.decode(in, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * 对参数进行 UrlEncode。
     * @param in 需要被编码的字符串。
     * @return 编码后的字符串。
     */
    public static String encode(String in) {
        // Falls back to the raw input on UnsupportedEncodingException, the same way decode does.
        String out = in;
        try {
            out = UrlEncodeUtil.encode(in);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return out;
    }

    /** 
     * 转换 Object 值的 Map 为 String 值的 Map。
     */
    public static Map<String, String> objectMapToStringMap(Map<String, Object> objectMap) {
        Map<String, String> stringMap;

        // Null and empty input both give a new empty mutable HashMap, so callers can add to the
        // result.
        if (objectMap == null) {
            stringMap = new HashMap<>();
        } else if (objectMap.isEmpty()) {
            stringMap = new HashMap<>();
        } else {
            stringMap = new HashMap<>(objectMap.size());

            for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                String value;

                // Null values become the text null, which a later reader cannot tell apart from a
                // literal "null" string.
                if (entry.getValue() == null) {
                    value = "null";
                } else {
                    value = entry.getValue().toString();
                }

                stringMap.put(entry.getKey(), value);
            }
        }

        return stringMap;
    }

    /** 
     * 转换 String 值的 Map 为 Object 值的 Map。
     */
    public static Map<String, Object> stringMapToObjectMap(Map<String, String> stringMap) {
        Map<String, Object> objectMap;

        if (stringMap == null) {
            objectMap = new HashMap<>();
        } else if (stringMap.isEmpty()) {
            objectMap = new HashMap<>();
        } else {
            objectMap = new HashMap<>(stringMap.size());

            for (Map.Entry<String, String> entry : stringMap.entrySet()) {
                // Values are copied as they are, including null.
                objectMap.put(entry.getKey(), entry.getValue());
            }
        }

        return objectMap;
    }

    /**
     * URL 参数字符串转 Map。
     * @param in 需要转换的 URL 参数字符串。
     * @param decode 是否需要 UrlDecode。
     * @return 转换后的 Map。
     */
    public static Map<String, String> toMap(String in, boolean decode) {
        Map<String, String> out;

        // TextUtils.isEmpty covers both null and the empty string.
        if (TextUtils.isEmpty(in)) {
            out = new HashMap<>(0);
        } else {
            String[] split = in.split(",");
            out = new HashMap<>(split.length);

            for (String line : split) {
                // 只有在等号存在的时候才执行
                int index = line.indexOf("=");
                // Only the first = splits. For example, "a=1,b=x%3Dy" with decode gives a→1 and
                // b→x=y, and "b=x=y" also gives b→x=y. Segments without = are skipped, and a
                // repeated key keeps its last value.
                if (index != -1) {
                    String key = line.substring(0, index);
                    String value = line.substring(index + 1);
                    if (decode) {
                        value = decode(value);
                    }
                    out.put(key, value);
                }
            }
        }

        return out;
    }

    /**
     * Map 转 URL 参数字符串。
     * @param in 需要转换的 Map。
     * @param encode 是否需要 UrlEncode。
     * @return 转换后的 URL 参数字符串。
     */
    public static String toString(Map<String, String> in, boolean encode) {
        String out;
        if (in == null){
            out = "";
        } else if (in.isEmpty()) {
            out = "";
        } else {
            // i counts written entries so that commas go only between entries; e.g. a map holding
            // a→1 and b→2 gives a=1,b=2 in the map's iteration order.
            int i = 0;
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> param : in.entrySet()) {
                sb.append(param.getKey()).append("=");
                if (encode) {
                    sb.append(encode(param.getValue()));
                } else {
                    // Without encoding, a value that contains a comma will not split back
                    // correctly in toMap.
                    sb.append(param.getValue());
                }
                i++;
                if (i < in.size()) {
                    sb.append(",");
                }
            }
            out = sb.toString();
        }
        return out;
    }
}
