// Stand-in for the Ym reader/ad SDK (com.fenneLin, not served): its settings, kept in the SharedPreferences that AdSdkInit.getPrefs() opens.
package com.fenneLin.prefs;

import android.content.SharedPreferences;

import com.fenneLin.ads.AdSdkInit;

import java.util.Arrays;

public class SharedPrefs {
    private static SharedPreferences.Editor editor;

    private static SharedPreferences prefs() {
        return AdSdkInit.getPrefs();
    }

    private static SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs().edit();
        }
        return editor;
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putString(String key, String value) {
        edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        edit().putLong(key, value).apply();
    }

    // removes every setting except the given keys
    public static void clear(String[] keep) {
        for (String key : prefs().getAll().keySet()) {
            if (!Arrays.asList(keep).contains(key)) {
                edit().remove(key);
            }
        }
        edit().apply();
    }

    // drops the editor, so the next change starts from the stored settings
    public static void reset() {
        editor = null;
    }

    public static void commit() {
        edit().commit();
    }
}
