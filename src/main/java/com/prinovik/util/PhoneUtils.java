package com.prinovik.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.prinovik.base.MyApplication;

/**
 * Reads phone identifiers from TelephonyManager. Each getter returns "" when the id is missing or
 * the app may not read it (no READ_PHONE_STATE, or Android 10 and later).
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class PhoneUtils {

	private static TelephonyManager tm() {
		return (TelephonyManager) MyApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** The MEID (CDMA); from Android 8 through getMeid, before that through getDeviceId. */
	public static String getMEID() {
		try {
			String id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm().getMeid() : tm().getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** The device id of the default slot (IMEI or MEID, as the phone type gives). */
	public static String getDeviceId() {
		try {
			String id = tm().getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** The IMEI of the default slot. */
	public static String getIMEI() {
		try {
			String id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm().getImei() : tm().getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** The IMEI of the given SIM slot (0 or 1). */
	public static String getIMEI(int slot) {
		try {
			String id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm().getImei(slot) : tm().getDeviceId(slot);
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}
}
