/*
 * Android 10 (API 29) and later variant of LegacyChecker, picked by EnvChecker from the platform
 * level. The native library is loaded when the class initialises, and the constructor runs the
 * superclass constructor and then the native no-argument method before returning.
 */
package com.mobile.auth.gatewayauth.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.Q)
public class Api29Checker extends LegacyChecker {

    private boolean checked = false;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public Api29Checker(Context context) {
        super(context);
        a();
    }

    private native void a();

    @Override
    public native String a(String key);

    @Override
    public native boolean a(String key, String value, boolean isPermanent);
}
