/*
 * Builds a JSON object string from a parameter map by hand. Each entry becomes a quoted key
 * followed by a value, a List becomes an array of values, and a nested Map recurses into another
 * object. Strings are escaped, and numbers and booleans use StringBuilder's own text form.
 */
package com.u17173.http;

import java.util.List;
import java.util.Map;

public class PayloadParamConverter implements ParamConverter {

  /**
   * Accepts only null, String, Map, and boxed Boolean, Short, Integer, Long, Float and Double.
   * Anything else, including Byte, Character or a List nested inside a List, throws
   * IllegalArgumentException.
   */
  private void appendValue(StringBuilder sb, Object value) {
    if (value == null) {
      sb.append("null");
    } else if (value instanceof Boolean) {
      sb.append((boolean) value);
    } else if (value instanceof Short) {
      sb.append((short) value);
    } else if (value instanceof Integer) {
      sb.append((int) value);
    } else if (value instanceof Long) {
      sb.append((long) value);
    } else if (value instanceof Float) {
      sb.append((float) value);
    } else if (value instanceof Double) {
      sb.append((double) value);
    } else if (value instanceof String) {
      String s = (String) value;
      sb.append("\"")
          .append(escape(s))
          .append("\"");
    } else if (value instanceof Map) {
      @SuppressWarnings("unchecked") Map<String, Object> objectMap = (Map<String, Object>) value;
      sb.append(paramToJson(objectMap));
    } else {
      throw new IllegalArgumentException("unknown type");
    }
  }

  // 转义JSON字符串中的特殊字符
  private String escape(String s) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '"' || c == '\\') {
        sb.append('\\').append(c);
      } else if (c < 0x20) {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  private String paramToJson(Map<String, Object> params) {
    StringBuilder sb = new StringBuilder();
    sb.append("{");

    int index = 0;
    final int size = params.size();
    for (Map.Entry<String, Object> entry : params.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      sb.append("\"")
          .append(key)
          .append("\":");

      if (value instanceof List) {
        List list = (List) value;
        sb.append("[");
        for (int j = 0; j < list.size(); j++) {
          Object o = list.get(j);
          appendValue(sb, o);

          if (j < list.size() - 1) {
            sb.append(",");
          }
        }

        sb.append("]");
      } else {
        appendValue(sb, value);
      }

      // Adds a comma after every entry except the last, counting against the size taken before the
      // loop. An empty map gives {}.
      ++index;
      if (index < size) {
        sb.append(",");
      }
    }

    sb.append("}");
    return sb.toString();
  }

  @Override
  public String convert(Map<String, Object> params) {
    return paramToJson(params);
  }
}
