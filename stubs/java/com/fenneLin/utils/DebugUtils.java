// Stand-in for the Ym reader/ad SDK (com.fenneLin, not served): this build is never a debug build of the SDK.
package com.fenneLin.utils;

public class DebugUtils {
    public static boolean isDebug() {
        return false;
    }
}
