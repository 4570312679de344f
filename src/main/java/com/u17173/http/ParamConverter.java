/*
 * Contract for rendering a request's parameter map as text, such as a query string or form body.
 */
package com.u17173.http;

import java.util.Map;

/**
 * 将请求参数转换为文本。
 */
public interface ParamConverter {

    String convert(Map<String, Object> params);
}
