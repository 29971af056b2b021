// Stand-in for the Tencent coin-task SDK (TMSDK coin module, not served): init keeps the application context; there is no server connection here.
package com.tmsdk.module.coin;

import android.content.Context;

public class TMSDKContext {
    private static Context appContext;

    public static boolean init(Context context, AbsTMSConfig config) {
        appContext = context.getApplicationContext();
        return true;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    public static void setTMSDKLogEnable(boolean enable) {
    }

    public static void setAutoConnectionSwitch(Context context, boolean on) {
    }

    public static int getCoinProductId() {
        return 0;
    }

    public static String getGUID() {
        return "";
    }
}
