/*
 * Adapts EasyJson to the HTTP library's ModelConverter by parsing response text into modelClass,
 * with genericsClass as its type argument. For example, Result with ServerTime gives
 * Result<ServerTime>.
 */
package com.u17173.overseas.go.data;

import com.u17173.http.ModelConverter;
import com.u17173.http.exception.ModelConvertException;
import com.u17173.json.EasyJson;

/**
 * Json 解析处理.
 */
public class AutoModelConverter<T> implements ModelConverter<T> {

    public Class<T> modelClass;
    public Class genericsClass;

    public AutoModelConverter() {
    }

    public AutoModelConverter(Class modelClass, Class genericsClass) {
        this.modelClass = modelClass;
        this.genericsClass = genericsClass;
    }

    @Override
    public T toModel(String content) throws ModelConvertException  {
        T model;
        try {
            model = EasyJson.toModel(content, modelClass, genericsClass);
        } catch (com.u17173.json.exception.ModelConvertException e) {
            // Turns a JSON-library failure into the HTTP library's exception type. The original
            // cause is not attached.
            throw new ModelConvertException();
        }
        return model;
    }
}
