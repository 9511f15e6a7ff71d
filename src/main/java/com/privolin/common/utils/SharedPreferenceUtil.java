/*
 * Stores and reads string values in one private preferences file shared by all SDK callers.
 */
package com.privolin.common.utils;

import android.content.Context;

/**
 * The SDK's saved strings, in one preferences file.
 */
public class SharedPreferenceUtil {
    private static final String FILE_NAME = "privolin_sdk";

    public static void savePreference(Context context, String key, String value) {
        // apply writes to disk in the background but updates the in-memory copy at once, so a
        // getPreference right after sees the new value.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getPreference(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
