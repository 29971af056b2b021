package com.prinovik.util;

/**
 * Text helpers.
 */
public class TextUtil {

	/** True for null, "" and text made only of whitespace. */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.toString().trim().length() == 0;
	}

	/** Only the letters and digits of s, e.g. "卡号: AB12-34 " gives "AB1234". */
	public static String subContentString(String s) {
		return s == null ? "" : s.replaceAll("[^A-Za-z0-9]", "");
	}
}
