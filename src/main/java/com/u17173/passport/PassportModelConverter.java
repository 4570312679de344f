/*
 * Adapts EasyJson to the HTTP layer's ModelConverter by parsing a response body into modelClass,
 * with genericsClass as its type argument.
 */
package com.u17173.passport;

import com.u17173.http.ModelConverter;
import com.u17173.http.exception.ModelConvertException;
import com.u17173.json.EasyJson;

public class PassportModelConverter<T> implements ModelConverter<T> {

    public Class<T> modelClass;
    public Class genericsClass;

    /**
     * Both class fields are null until assigned, so they must be set before toModel is called.
     */
    public PassportModelConverter() {
    }

    public PassportModelConverter(Class modelClass, Class genericsClass) {
        this.modelClass = modelClass;
        this.genericsClass = genericsClass;
    }

    @Override
    public T toModel(String body) throws ModelConvertException {
        try {
            return EasyJson.toModel(body, modelClass, genericsClass);
        } catch (com.u17173.json.exception.ModelConvertException e) {
            throw new ModelConvertException();
        }
    }

}
