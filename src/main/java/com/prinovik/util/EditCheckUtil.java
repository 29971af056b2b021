package com.prinovik.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Input checks.
 */
public class EditCheckUtil {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";
	/** The two-digit province codes of the mainland, Taiwan, Hong Kong and Macao. */
	private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,"
			+ "45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

	/**
	 * True for a valid resident ID number: 18 characters (17 digits and a check character, digit
	 * or X, that matches the ISO 7064 MOD 11-2 checksum) or the old 15-digit form, with a known
	 * province code and a real birth date not in the future.
	 */
	public static boolean IDCardValidate(String id) {
		if (id == null) {
			return false;
		}
		id = id.trim().toUpperCase(Locale.ROOT);
		String birth;
		if (id.matches("\\d{15}")) {
			birth = "19" + id.substring(6, 12);
		} else if (id.matches("\\d{17}[\\dX]")) {
			birth = id.substring(6, 14);
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
				return false;
			}
		} else {
			return false;
		}
		if (!PROVINCES.contains("," + id.substring(0, 2) + ",")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
		format.setLenient(false);
		try {
			Date date = format.parse(birth);
			return !date.after(new Date()) && birth.compareTo("1900") >= 0;
		} catch (ParseException e) {
			return false;
		}
	}
}
