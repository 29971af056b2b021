/*
 * Wraps one private SharedPreferences file named tz_sdk; init stores it in a static field that
 * every put method then uses.
 */
package com.evnovan.tz.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tz SDK's settings, kept in SharedPreferences; init must run first.
 */
public class PreUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        // Taking the application context keeps the static field from holding on to an Activity.
        sp = context.getApplicationContext().getSharedPreferences("tz_sdk", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        // A put before init meets a null sp and throws; apply writes to disk asynchronously.
        sp.edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
