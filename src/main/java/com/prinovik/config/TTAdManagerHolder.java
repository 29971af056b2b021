/*
 * Starts the ad SDK through init, which the application calls at startup, and get returns the
 * SDK's shared ad manager.
 */
package com.prinovik.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.prinovik.R;

/**
 * Starts the ad SDK once and hands out its manager.
 */
public class TTAdManagerHolder {

    /**
     * Set only after TTAdSdk.init returns, so an init call that throws leaves it false and the
     * next call tries again.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId("YOUR_TT_APP_ID")
                    .appName(context.getString(R.string.app_name))
                    .build());
            sInit = true;
        }
    }
}
