/*
 * Static native entry points that take a context with either a token listener and monitor record,
 * or an app id. The class also holds a volatile flag that starts true, so a write from one thread
 * is seen by others. The static block loads the library when the class initialises, before any of
 * these methods can run.
 */
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

import java.util.HashMap;

public class Checker {

    private static volatile boolean enabled = true;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public static native boolean a(Context context, TokenResultListener listener, MonitorStruct monitor);

    private static native boolean b(Context context, TokenResultListener listener, MonitorStruct monitor);

    private static native String c();

    private static native void a(String code, String msg, TokenResultListener tokenResultListener);

    public static native HashMap<String, Object> a(Context context, String appId);

    public static native void b(Context context, String appId);

}
