/*
 * Chooses a checker once, at construction, from the platform level: Api29Checker when SDK_INT is
 * at least Q (API 29), otherwise LegacyChecker. The context and the chosen checker are kept in
 * fields, and the remaining methods are native.
 */
package com.mobile.auth.gatewayauth.compat;

import android.content.Context;
import android.os.Build;

public class EnvChecker {
    private Context context;
    private LegacyChecker checker;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public EnvChecker(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            checker = new Api29Checker(context);
        } else {
            checker = new LegacyChecker(context);
        }
    }

    private native String a(Context context);

    public native String a();
}
