package com.prinovik.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes app settings in one SharedPreferences file, "config".
 */
public class SPUtils {

	private static final String FILE_NAME = "config";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/** Returns 0 when the key is absent. */
	public static int getInt(Context context, String key) {
		return sp(context).getInt(key, 0);
	}

	public static void putInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).apply();
	}

	/** Returns "" when the key is absent, never null. */
	public static String getString(Context context, String key) {
		String value = sp(context).getString(key, "");
		return value == null ? "" : value;
	}

	public static void putString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).apply();
	}

	/** Returns false when the key is absent. */
	public static boolean getBoolean(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).apply();
	}

	/** Returns 0 when the key is absent. */
	public static long getLongPreferences(Context context, String key) {
		return sp(context).getLong(key, 0L);
	}

	public static void putLong(Context context, String key, long value) {
		sp(context).edit().putLong(key, value).apply();
	}

	/** Removes every setting. */
	public static void clearData(Context context) {
		sp(context).edit().clear().apply();
	}

	/**
	 * Stores every entry as a string preference, written as ""+value, so a null value becomes
	 * "null".
	 */
	public static void putHashMap(Context context, HashMap<String, Object> map) {
		SharedPreferences.Editor editor = sp(context).edit();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			editor.putString(entry.getKey(), "" + entry.getValue());
		}
		editor.apply();
	}
}
