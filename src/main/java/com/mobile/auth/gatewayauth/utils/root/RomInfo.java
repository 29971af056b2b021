/*
 * All methods here are static, native and take a Context. The library is loaded when the class
 * initialises, and the int field starts at -1.
 */
package com.mobile.auth.gatewayauth.utils.root;

import android.content.Context;

public class RomInfo {

    private static int cachedValue = -1;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public static native boolean a(Context context);

    private static final native boolean c(Context context);

    private static final native String a(Context context, String property);

    private static native boolean b(Context context);

}
