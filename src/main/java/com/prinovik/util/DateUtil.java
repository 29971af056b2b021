package com.prinovik.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and countdown text.
 */
public class DateUtil {

	/** A time in milliseconds (as text) in the given pattern, e.g. ("HH:mm", "1600000000000"). */
	public static String formatter(String pattern, String millis) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
	}

	/** A remaining time as "mm:ss", e.g. 59000 gives "00:59"; below zero counts as 0. */
	public static String getCountMinTime(long millis) {
		long seconds = Math.max(0, millis) / 1000;
		return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
