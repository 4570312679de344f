/*
 * Unwraps passport responses by parsing the raw body into a PassportResult whose data field has
 * the subclass's type argument. Only that data reaches onWrapperSuccess. Transport failures and
 * conversion errors both end in onWrapperFail.
 */
package com.u17173.passport;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.json.EasyJson;
import com.u17173.json.exception.ModelConvertException;
import com.u17173.passport.model.PassportResult;

import java.lang.reflect.ParameterizedType;

public abstract class PassportResponseCallback<T> implements ResponseCallback<PassportResult> {

    public abstract void onWrapperSuccess(T t);

    public abstract void onWrapperFail(Throwable e);

    /**
     * Declared final so that subclasses handle results only through the two wrapper methods.
     */
    @Override
    public final void onFail(Throwable e) {
        onWrapperFail(e);
    }

    @Override
    public final void onSuccess(Response<PassportResult> response) {
        String body = response.getBody();
        try {
            PassportResult<T> serverResult = EasyJson.toModel(body, PassportResult.class, getGenericClass());
            onWrapperSuccess(serverResult.data);
        } catch (ModelConvertException e) {
            e.printStackTrace();
            onWrapperFail(e);
        }
    }

    /**
     * Reads T from the direct superclass declaration, so it only works for a subclass that names a
     * concrete type, such as new PassportResponseCallback<User>(){}. Otherwise the cast fails and
     * null is returned.
     */
    private Class<T> getGenericClass() {
        try {
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            return (Class) type.getActualTypeArguments()[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
