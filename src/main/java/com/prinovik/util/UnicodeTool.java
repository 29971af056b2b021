package com.prinovik.util;

/**
 * Decodes \\uXXXX escapes.
 */
public class UnicodeTool {

	/**
	 * Replaces each \\u followed by four hex digits with that character and leaves all other text
	 * as it is. null gives null.
	 */
	public static String decodeUnicode(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length() && s.charAt(i + 1) == 'u' && isHex(s, i + 2)) {
				sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
				i += 6;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHex(String s, int from) {
		if (from + 4 > s.length()) {
			return false;
		}
		for (int j = from; j < from + 4; j++) {
			if (Character.digit(s.charAt(j), 16) < 0) {
				return false;
			}
		}
		return true;
	}
}
