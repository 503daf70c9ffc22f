/*
 * Reads and writes single values in a named private SharedPreferences file, picking the typed
 * setter from the value's runtime type. get reads through getAll, so it returns whatever boxed
 * type was stored and the caller casts it.
 */
package com.valrora.main.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类：第一个参数是文件名，取值和存值按值的类型选方法
 */
public class SpUtil {

    /** 没有这个键时原样返回 defaultValue */
    public static Object get(String fileName, Context context, String key, Object defaultValue) {
        // A stored value is never null in getAll, so null only means the key is absent; e.g. get
        // with key isBigText and default false returns false until that switch is first saved.
        Object value = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static void put(String fileName, Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double or String, is stored as its toString text; a null
            // value reaches putString as null, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right afterwards already sees the new value.
        editor.apply();
    }

    public static void putString(String fileName, Context context, String key, String value) {
        put(fileName, context, key, value);
    }

    public static void clear(String fileName, Context context) {
        // Removes every key of that one file; other preference files are untouched.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
