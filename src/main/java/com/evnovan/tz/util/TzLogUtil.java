package com.evnovan.tz.util;

import android.util.Log;

/**
 * The tz SDK's log, off until switched on.
 */
public class TzLogUtil {
    private static boolean log_switch = false;

    public static void setLog_switch(boolean on) {
        log_switch = on;
    }

    public static void log(String msg) {
        if (log_switch) {
            Log.d("TzSdk", msg);
        }
    }
}
