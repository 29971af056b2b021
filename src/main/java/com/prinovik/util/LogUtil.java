package com.prinovik.util;

import android.util.Log;

/**
 * Debug logging with a tag.
 */
public class LogUtil {

	/** Logs the values at debug level, joined by ", ". */
	public static void dTag(String tag, Object... values) {
		StringBuilder sb = new StringBuilder();
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				if (i > 0) {
					sb.append(", ");
				}
				sb.append(values[i]);
			}
		}
		Log.d(tag, sb.toString());
	}

	/** Logs the message at assert level, which is always shown. */
	public static void aTag(String tag, String msg) {
		Log.println(Log.ASSERT, tag, msg);
	}
}
