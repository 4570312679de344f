/*
 * Contract for turning a raw response body into the caller's model type.
 */
package com.u17173.http;

import com.u17173.http.exception.ModelConvertException;

/**
 * 将响应体转换为模型对象。
 */
public interface ModelConverter<T> {

    T toModel(String body) throws ModelConvertException;
}
