package com.prinovik.util;

/**
 * Text helpers.
 */
public class TextUtil {

	/** True for null, "" and text made only of whitespace. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
