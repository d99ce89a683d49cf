/*
 * Wraps one private SharedPreferences file as a lazily created singleton built from the
 * application context. The constructor stores the preferences and a single Editor in static fields
 * that every getter, put and clean share, so getInstance must run before any instance method is
 * used. Getters hand a default value to the store. put and clean write through the shared Editor
 * and commit synchronously.
 */
package com.selsaria.tool.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selsaria.tool.LibHelper;

/**
 * 类 名 称：LibSPUtil
 * 功能描述：SP工具类
 */
public class LibSPUtil {
    private static final String KEY = "dada_lib_sharedpreferences";
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static LibSPUtil spUtil;

    private LibSPUtil(Context context) {
        // Assigned to static fields, so every caller reads and writes this one file through one
        // shared Editor.
        LibSPUtil.sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        LibSPUtil.editor = LibSPUtil.sharedPreferences.edit();
    }

    public static LibSPUtil getInstance() {
        if (spUtil == null) {
            spUtil = new LibSPUtil(LibHelper.getAppContext());
        }
        return spUtil;
    }


    /**
     * 获取存储的值 String
     */
    public String getString(String key) {
        // A missing key yields StringUtil.EMPTY. A key stored with another type makes
        // SharedPreferences throw ClassCastException, and the same holds for each typed getter
        // below.
        return sharedPreferences.getString(key, StringUtil.EMPTY);
    }

    /**
     * 获取存储的值 String
     * @param defaultValue 默认值
     */
    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * 获取存储的值 Int
     */
    public int getInt(String key) {
        // A missing key returns 0, which cannot be told apart from a stored 0; the overload with a
        // default can be used to detect absence.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * 获取存储的值 Int
     * @param defaultValue 默认值
     */
    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 获取存储的值 Boolean
     */
    public Boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 获取存储的值 Boolean
     * @param defaultValue 默认值
     */
    public Boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 获取存储的值 Float
     */
    public float getFloat(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }


    /**
     * 获取存储的值 Long
     */
    public long getLong(String key) {
        return sharedPreferences.getLong(key, 0L);
    }

    /**
     * 获取存储的值 Long
     * @param defaultValue 默认值
     */
    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }


    /**
     * 获取存储的值 Double
     */
    public Double getDouble(String key) {
        // Reads the value as a String and parses it: a stored "3.5" returns 3.5 and a missing key
        // gives 0.0. A non-numeric string throws NumberFormatException.
        return Double.valueOf(sharedPreferences.getString(key, "0"));
    }


    /**
     * 清理数据
     */
    public void clean() {
        // Removes every key in this preferences file, not only keys written by put. commit writes
        // to disk before returning.
        editor.clear();
        editor.commit();
    }

    /**
     * 存储值
     */
    public void put(String key, Object value) {
        // Dispatches on the runtime type. A null value, or any type other than these five, matches
        // no branch, so nothing is staged, but commit still runs.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }

        // commit is synchronous and returns whether the write succeeded; that result is discarded
        // here.
        editor.commit();
    }

}
