package com.u17173.overseas.go.config;

import java.util.List;

/**
 * SDK 存储.
 */
public interface SpConfig {

    /**
     * 清理所有数据.
     */
    void clean();

    /**
     * 读取 boolean.
     *
     * @param key
     * @return
     */
    boolean readBoolean(String key, boolean defaultValue);

    /**
     * 读取 float.
     *
     * @param key
     * @return
     */
    float readFloat(String key, float defaultValue);

    /**
     * 读取 int.
     *
     * @param key
     * @return
     */
    int readInt(String key, int defaultValue);

    /**
     * 读取 long.
     *
     * @param key
     * @return
     */
    long readLong(String key, long defaultValue);

    /**
     * 读取 object.
     *
     * @param key         key
     * @param targetClass Class
     * @return Object
     */
    <T> T readObject(String key, Class<T> targetClass);

    /**
     * 读取 object 列表.
     *
     * @param key         key
     * @param targetClass Class
     * @return Object
     */
    <T> List<T> readObjects(String key, Class<T> targetClass);

    /**
     * 读取 string.
     *
     * @param key
     * @return
     */
    String readString(String key, String defaultValue);

    /**
     * 移除对应的存储.
     *
     * @param key
     */
    void remove(String key);

    /**
     * 存储 boolean.
     *
     * @param key
     * @param value
     */
    void saveBoolean(String key, boolean value);

    /**
     * 存储 float值.
     *
     * @param key
     * @param value
     */
    void saveFloat(String key, float value);

    /**
     * 存储 int值.
     *
     * @param key
     * @param value
     */
    void saveInt(String key, int value);

    /**
     * 存储 long.
     *
     * @param key
     * @param value
     */
    void saveLong(String key, long value);

    /**
     * 存储 object.
     *
     * @param key
     * @param object
     */
    void saveObject(String key, Object object);

    /**
     * 存储 object 列表.
     *
     * @param key
     * @param objects
     */
    void saveObjects(String key, List objects);

    /**
     * 存储 string.
     *
     * @param key
     * @param value
     */
    void saveString(String key, String value);
}
