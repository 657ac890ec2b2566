/*
 * Static helpers that store and read strings and ints in one private preferences file named
 * "cache", which preferences reopens on every call. Writes use apply, so a later read sees the
 * value at once while the write to disk happens in the background.
 */
package com.cydetia.mobile.android.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value cache, kept in its shared preferences.
 */
public class CacheAppData {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static void keep(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * Answers null when the key was never kept or has been removed.
     */
    public static String read(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void keepInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * defValue comes back only for a missing key; a key that holds a string kept by keep makes
     * getInt throw ClassCastException.
     */
    public static int readInt(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
