/*
 * Static native routines only. There is one public boolean entry, several private boolean ones
 * (one of them synchronized), one that takes a command array and returns a list of strings, and
 * lookups by key or property. The library is loaded when the class initialises.
 */
package com.mobile.auth.gatewayauth.utils.root;

import java.util.ArrayList;

public class RootChecker {

    private static String tag = "CheckRoot";

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public static native boolean a();

    private static native boolean b();

    private static native boolean c();

    private static native boolean d();

    private static native boolean e();

    private static native ArrayList<String> a(String[] cmds);

    private static synchronized native boolean f();

    private static native Boolean a(String key, String value);

    private static native String a(String property);

}
