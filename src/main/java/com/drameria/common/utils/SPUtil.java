/*
 * Reads and writes ints, floats and strings in one private preferences file of the application,
 * opened anew through AppManager's context on each call, so AppManager.init must come first.
 */
package com.drameria.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drameria.common.manager.AppManager;

/**
 * Values kept in the app's SharedPreferences. A missing int or float reads as 0, a missing
 * string as "".
 */
public class SPUtil {

    /**
     * Changing this name starts an empty file, and values stored under the old name are no longer
     * read.
     */
    private static final String PREFERENCES_NAME = "common_preferences";

    private SPUtil() {
    }

    private static SharedPreferences preferences() {
        return AppManager.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put already sees the new value.
        preferences().edit().putInt(key, value).apply();
    }

    public static void put(String key, float value) {
        preferences().edit().putFloat(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static float getFloat(String key) {
        return preferences().getFloat(key, 0f);
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * Same as putString.
     */
    public static void saveStringSP(String key, String value) {
        putString(key, value);
    }
}
