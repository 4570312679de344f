/*
 * Creates an object from a class name through reflection, using the no-argument constructor when
 * param is null and otherwise a public constructor that takes one String. Each reflection failure
 * is printed and rethrown as InstanceException with the cause attached.
 */
package com.u17173.overseas.go.util;

import com.u17173.overseas.go.exception.InstanceException;

import java.lang.reflect.InvocationTargetException;

/**
 * 实例工具
 */
public class InstanceUtil {

    /**
     * 创建一个对象
     *
     * @param clazz 类名
     * @param param 构造方法参数，如果不为空，则使用带一个 String 参数的构造方法
     */
    @SuppressWarnings("unchecked")
    public static <T> T newInstance(String clazz, String param) throws InstanceException {
        T instance = null;
        try {
            // Class.forName also initializes the class, so its static initializers run here.
            Class c = Class.forName(clazz);
            if (param == null) {
                instance = (T) c.newInstance();
            } else {
                // param.getClass() is always String here, so only a constructor declared with
                // exactly a String parameter matches; one taking Object or CharSequence throws
                // NoSuchMethodException.
                instance = (T) c.getConstructor(param.getClass()).newInstance(param);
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

        return instance;
    }
}
