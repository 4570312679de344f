/*
 * Implements SpConfig as a write-through store. Each save puts the value into an in-memory Bundle
 * and into the named private SharedPreferences file. Each read returns the Bundle value when the
 * key is there, and otherwise falls back to the file with the caller's default. The Bundle starts
 * empty for each instance, so values from earlier runs are served from the file. Objects are
 * stored as JSON strings through saveString and readString, so they share the same cache and file.
 */
package com.u17173.gamehub.config;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.u17173.json.EasyJson;
import com.u17173.json.exception.ModelConvertException;

import java.util.List;

public class SpConfigImpl implements SpConfig {

    public Application mApplication;
    public String mSpName;
    public Bundle mCacheBundle;

    public SpConfigImpl(Application application, String spName) {
        mApplication = application;
        mSpName = spName;
        mCacheBundle = new Bundle();
    }

    /**
     * Fetched on each call rather than held; the platform keeps one SharedPreferences object per
     * name in a process, so repeated calls reach the same store.
     */
    private SharedPreferences getSp() {
        return mApplication.getSharedPreferences(mSpName, Context.MODE_PRIVATE);
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void clean() {
        // Clears the cache and the file, so values saved through this object are gone too.
        mCacheBundle.clear();
        SharedPreferences.Editor editor = getSp().edit();
        editor.clear();
        // commit writes synchronously here, unlike the other writers, which use apply and return
        // before the write reaches disk.
        editor.commit();
    }

    @Override
    public boolean readBoolean(String key, boolean defValue) {
        // In all the typed readers a cached key wins even when its stored type differs. Bundle
        // then returns its own default (false here, 0 for the number readers), not defValue.
        if (mCacheBundle.containsKey(key)) {
            return mCacheBundle.getBoolean(key);
        } else {
            return getSp().getBoolean(key, defValue);
        }
    }

    @Override
    public float readFloat(String key, float defValue) {
        if (mCacheBundle.containsKey(key)) {
            return mCacheBundle.getFloat(key);
        } else {
            return getSp().getFloat(key, defValue);
        }
    }

    @Override
    public int readInt(String key, int defValue) {
        if (mCacheBundle.containsKey(key)) {
            return mCacheBundle.getInt(key);
        } else {
            return getSp().getInt(key, defValue);
        }
    }

    @Override
    public long readLong(String key, long defValue) {
        if (mCacheBundle.containsKey(key)) {
            return mCacheBundle.getLong(key);
        } else {
            return getSp().getLong(key, defValue);
        }
    }

    @Override
    public <T> T readObject(String key, Class<T> clazz) {
        // With a null default, a missing key gives null and parsing is skipped. The result is null
        // both when nothing is stored and when the stored text does not convert to clazz.
        String jsonStr = readString(key, null);
        T model = null;
        if (jsonStr != null) {
            try {
                model = EasyJson.toModel(jsonStr, clazz);
            } catch (ModelConvertException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    @Override
    public <T> List<T> readObjects(String key, Class<T> clazz) {
        // Same rules as readObject, but parses a JSON array into a list of clazz.
        String jsonStr = readString(key, null);
        List<T> modelList = null;
        if (jsonStr != null) {
            try {
                modelList = EasyJson.toModelList(jsonStr, clazz);
            } catch (ModelConvertException e) {
                e.printStackTrace();
            }
        }
        return modelList;
    }

    @Override
    public String readString(String key, String defValue) {
        if (mCacheBundle.containsKey(key)) {
            // A key saved with a null value is in the cache, so this returns null rather than
            // defValue.
            return mCacheBundle.getString(key);
        } else {
            return getSp().getString(key, defValue);
        }
    }

    @Override
    public void remove(String key) {
        // Drops the key from both layers so later reads fall through to defValue.
        mCacheBundle.remove(key);
        SharedPreferences.Editor editor = getSp().edit();
        editor.remove(key);
        editor.apply();
    }

    @Override
    public void saveBoolean(String key, boolean b) {
        mCacheBundle.putBoolean(key, b);
        SharedPreferences.Editor editor = getSp().edit();
        editor.putBoolean(key, b);
        editor.apply();
    }

    @Override
    public void saveFloat(String key, float v) {
        mCacheBundle.putFloat(key, v);
        SharedPreferences.Editor editor = getSp().edit();
        editor.putFloat(key, v);
        editor.apply();
    }

    @Override
    public void saveInt(String key, int v) {
        mCacheBundle.putInt(key, v);
        SharedPreferences.Editor editor = getSp().edit();
        editor.putInt(key, v);
        editor.apply();
    }

    @Override
    public void saveLong(String key, long v) {
        mCacheBundle.putLong(key, v);
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(key, v);
        editor.apply();
    }

    @Override
    public void saveObject(String key, Object o) {
        try {
            // Serializes first; if conversion fails nothing is written and any earlier value under
            // the key stays.
            String jsonStr = EasyJson.toJson(o);
            saveString(key, jsonStr);
        } catch (ModelConvertException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveObjects(String key, List o) {
        try {
            // Same as saveObject but writes a JSON array, which readObjects reads back.
            String jsonStr = EasyJson.toJsonArray(o);
            saveString(key, jsonStr);
        } catch (ModelConvertException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveString(String key, String v) {
        // The cache is updated before the file is written, so a read right after returns the new
        // value while apply finishes in the background.
        mCacheBundle.putString(key, v);
        SharedPreferences.Editor editor = getSp().edit();
        editor.putString(key, v);
        editor.apply();
    }

}
