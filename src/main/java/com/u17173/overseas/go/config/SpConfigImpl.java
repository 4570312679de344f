/*
 * Key-value storage backed by one named private SharedPreferences file, with a Bundle kept in
 * front of it. Every save writes the Bundle first and then the preferences file. Every read checks
 * the Bundle first and only falls back to the file for keys this instance has not written. Objects
 * and lists are stored as JSON strings through EasyJson, so readObject and readObjects go through
 * readString and share its cache.
 */
package com.u17173.overseas.go.config;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.u17173.json.EasyJson;
import com.u17173.json.exception.ModelConvertException;

import java.util.List;

/**
 * SDK 存储实现.
 */
public class SpConfigImpl implements SpConfig {

    public String mSpName;
    public Application mApplication;
    /**
     * In-memory copy of the values saved through this instance. It starts empty, so values
     * persisted earlier are read from SharedPreferences until they are saved again.
     */
    public Bundle mCacheBundle;

    public SpConfigImpl(Application application, String name) {
        mApplication = application;
        mSpName = name;
        mCacheBundle = new Bundle();
    }

    /**
     * Looks up the preferences file by name on every call instead of keeping a reference.
     */
    private SharedPreferences getSp() {
        return mApplication.getSharedPreferences(mSpName, Context.MODE_PRIVATE);
    }

    /**
     * Clears the preferences file and mCacheBundle, so no key returns its old value after clean().
     */
    @Override
    @SuppressLint("ApplySharedPref")
    public void clean() {
        mCacheBundle.clear();
        SharedPreferences.Editor editor = getSp().edit();
        editor.clear();
        editor.commit();
    }

    @Override
    public boolean readBoolean(String key, boolean defaultValue) {
        // When the key is cached, defaultValue is ignored and the Bundle's own getter decides the
        // result. A key cached under a different type comes back as the Bundle's default (false
        // here), not as defaultValue. The read* methods below follow the same pattern.
        return mCacheBundle.containsKey(key) ? mCacheBundle.getBoolean(key) : getSp().getBoolean(key, defaultValue);
    }

    @Override
    public float readFloat(String key, float defaultValue) {
        return mCacheBundle.containsKey(key) ? mCacheBundle.getFloat(key) : getSp().getFloat(key, defaultValue);
    }

    @Override
    public int readInt(String key, int defaultValue) {
        return mCacheBundle.containsKey(key) ? mCacheBundle.getInt(key) : getSp().getInt(key, defaultValue);
    }

    @Override
    public long readLong(String key, long defaultValue) {
        return mCacheBundle.containsKey(key) ? mCacheBundle.getLong(key) : getSp().getLong(key, defaultValue);
    }

    @Override
    public <T> T readObject(String key, Class<T> targetClass) {
        T result = null;
        // Returns null both when the key is absent and when the JSON cannot be converted to
        // targetClass. A conversion failure is only printed.
        String text = readString(key, null);
        if (text != null) {
            try {
                result = EasyJson.toModel(text, targetClass);
            } catch (ModelConvertException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public <T> List<T> readObjects(String key, Class<T> targetClass) {
        List<T> result = null;
        // Returns null in the same cases as readObject: the key is missing or the conversion
        // fails.
        String text = readString(key, null);
        if (text != null) {
            try {
                result = EasyJson.toModelList(text, targetClass);
            } catch (ModelConvertException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public String readString(String key, String defaultValue) {
        return mCacheBundle.containsKey(key) ? mCacheBundle.getString(key) : getSp().getString(key, defaultValue);
    }

    @Override
    public void remove(String key) {
        // Removes the key from the cache first. Otherwise a later read would still find the old
        // value in the Bundle even after the file entry is gone.
        mCacheBundle.remove(key);
        SharedPreferences.Editor editor = getSp().edit();
        editor.remove(key);
        editor.apply();
    }

    @Override
    public void saveBoolean(String key, boolean value) {
        mCacheBundle.putBoolean(key, value);
        SharedPreferences.Editor editor = getSp().edit();
        editor.putBoolean(key, value);
        // The write uses apply(), which is asynchronous, while clean() uses commit(). The cache
        // already holds the value, so reads through this instance see it immediately.
        editor.apply();
    }

    @Override
    public void saveFloat(String key, float value) {
        mCacheBundle.putFloat(key, value);
        SharedPreferences.Editor editor = getSp().edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    @Override
    public void saveInt(String key, int value) {
        mCacheBundle.putInt(key, value);
        SharedPreferences.Editor editor = getSp().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    @Override
    public void saveLong(String key, long value) {
        mCacheBundle.putLong(key, value);
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    @Override
    public void saveObject(String key, Object object) {
        try {
            // If serialization fails, nothing is written and any earlier value for the key is left
            // as it was.
            String text = EasyJson.toJson(object);
            saveString(key, text);
        } catch (ModelConvertException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveObjects(String key, List objects) {
        try {
            String text = EasyJson.toJsonArray(objects);
            saveString(key, text);
        } catch (ModelConvertException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveString(String key, String value) {
        // A null value is also cached. A cached null makes readString return null even when a
        // defaultValue is given.
        mCacheBundle.putString(key, value);
        SharedPreferences.Editor editor = getSp().edit();
        editor.putString(key, value);
        editor.apply();
    }
}
