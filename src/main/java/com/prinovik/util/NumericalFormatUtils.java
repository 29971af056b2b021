package com.prinovik.util;

import java.text.DecimalFormat;

/**
 * Number text.
 */
public class NumericalFormatUtils {

	/** The whole number as plain digits, so it can be stored and parsed back. */
	public static String parseLong(long value) {
		return Long.toString(value);
	}

	/** An amount in cents as yuan in the given pattern, e.g. (1234, "0.00") gives "12.34". */
	public static String numFormat(int cents, String pattern) {
		return new DecimalFormat(pattern).format(cents / 100.0);
	}
}
