/*
 * Creates an object from a class name by reflection, using either the no-argument constructor or a
 * constructor that takes one String. Each reflection failure is printed and wrapped in
 * InstanceException; the message "class not found" is used only when the class is missing. The
 * result is cast unchecked to the caller's type, so a type mismatch shows up as ClassCastException
 * at the call site.
 */
package com.u17173.gamehub.util;

import com.u17173.gamehub.exception.InstanceException;

import java.lang.reflect.InvocationTargetException;

public class InstanceUtil {
    public static <T> T newInstance(String className, String param) throws InstanceException {
        try {
            Class<?> clazz = Class.forName(className);
            // null selects the no-argument constructor; any other value, including an empty
            // string, goes to a public constructor that takes one String.
            if (param == null) {
                //noinspection unchecked
                return (T) clazz.newInstance();
            } else {
                //noinspection unchecked
                return (T) clazz.getConstructor(String.class).newInstance(param);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new InstanceException("class not found", e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new InstanceException("class instance exception", e);
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new InstanceException("class instance exception", e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new InstanceException("class instance exception", e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new InstanceException("class instance exception", e);
        }
    }
}
