package com.prinovik.util;

import com.evnovan.tz.util.ToolUtil;

/**
 * Common helpers.
 */
public class CommonUtil {

	/** The MD5 of the text's bytes as 32 lower-case hex digits. */
	public static String getMD5(String text) {
		return ToolUtil.getMD5(text);
	}
}
