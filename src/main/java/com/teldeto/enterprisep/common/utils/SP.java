/*
 * Wraps two private SharedPreferences files in static calls; each public method opens its file
 * afresh and delegates to save or read, so both files follow the same type rules.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取.
 * put/get/remove 使用 "share_data" 文件; putCache/getCache/removeCache/clearCache 使用 "cache_data" 文件,
 * 登录时 clearCache 只清空后者.
 * 取值的类型由默认值决定(String、Integer、Boolean、Float、Long), 其他类型的值按 toString 存取.
 */
public class SP {

    private static final String FILE_NAME = "share_data";
    private static final String CACHE_FILE_NAME = "cache_data";

    public static void put(Context context, String key, Object object) {
        save(prefs(context, FILE_NAME), key, object);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return read(prefs(context, FILE_NAME), key, defaultObject);
    }

    public static void remove(Context context, String key) {
        prefs(context, FILE_NAME).edit().remove(key).apply();
    }

    public static void putCache(Context context, String key, Object object) {
        save(prefs(context, CACHE_FILE_NAME), key, object);
    }

    public static Object getCache(Context context, String key, Object defaultObject) {
        return read(prefs(context, CACHE_FILE_NAME), key, defaultObject);
    }

    public static void removeCache(Context context, String key) {
        prefs(context, CACHE_FILE_NAME).edit().remove(key).apply();
    }

    public static void clearCache(Context context) {
        prefs(context, CACHE_FILE_NAME).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Types are tested in this order. A Double, for example, matches none of them and is stored as
     * its string form, so reading it back needs a String default.
     */
    private static void save(SharedPreferences sp, String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // null 值删除该键, 之后读到默认值
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply writes to disk asynchronously, but the in-memory value is visible to reads
        // immediately.
        editor.apply();
    }

    private static Object read(SharedPreferences sp, String key, Object defaultObject) {
        // A missing key returns the caller's default object itself, whatever its type.
        if (!sp.contains(key)) {
            return defaultObject;
        }
        try {
            if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
            // Any other default type, including null, reads the value as a String; a stored Double
            // 1.5 therefore comes back as the string "1.5".
            return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        } catch (ClassCastException e) {
            // 该键存的是另一种类型
            L.e("SP " + key + " : " + e.getMessage());
            // For example, a key saved with put(ctx, k, 5) and read with a default of "" ends up
            // here and returns "".
            return defaultObject;
        }
    }
}
