package com.evnovan.tz.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Device id for Android 10 and later, where the IMEI can no longer be read: the Android ID.
 */
public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
