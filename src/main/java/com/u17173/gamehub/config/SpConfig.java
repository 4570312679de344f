/*
 * Contract for a key-value settings store. Typed reads take a default for missing keys, objects
 * are written and read in serialized form, and remove and clean delete one key or everything.
 * SpConfigImpl backs it with an in-memory cache plus SharedPreferences.
 */
package com.u17173.gamehub.config;

import java.util.List;

public interface SpConfig {

    void clean();

    boolean readBoolean(String key, boolean defValue);

    float readFloat(String key, float defValue);

    int readInt(String key, int defValue);

    long readLong(String key, long defValue);

    <T> T readObject(String key, Class<T> clazz);

    <T> List<T> readObjects(String key, Class<T> clazz);

    String readString(String key, String defValue);

    void remove(String key);

    void saveBoolean(String key, boolean b);

    void saveFloat(String key, float v);

    void saveInt(String key, int v);

    void saveLong(String key, long v);

    void saveObject(String key, Object o);

    /**
     * Takes a raw List; the element type is chosen at read time through the clazz passed to
     * readObjects.
     */
    void saveObjects(String key, List o);

    void saveString(String key, String v);

}
