/*
 * Adapts EasyJson parsing to the HTTP library's ModelConverter interface. modelClass is the outer
 * model and elementClass the type of its generic payload; ServerTimeRetryController passes Result
 * and ServerTime this way.
 */
package com.u17173.gamehub.data;

import com.u17173.http.ModelConverter;
import com.u17173.http.exception.ModelConvertException;
import com.u17173.json.EasyJson;

public class AutoModelConverter<T> implements ModelConverter<T> {

    public Class<T> modelClass;
    public Class  elementClass;

    public AutoModelConverter() {}

    public AutoModelConverter(Class modelClass, Class elementClass) {
        this.modelClass = modelClass;
        this.elementClass = elementClass;
    }

    @Override
    public T toModel(String jsonStr) throws ModelConvertException {
        T target = null;
        try {
            target = EasyJson.toModel(jsonStr, modelClass, elementClass);
        } catch (com.u17173.json.exception.ModelConvertException e) {
            throw new ModelConvertException();
        }
        return target;
    }

}
