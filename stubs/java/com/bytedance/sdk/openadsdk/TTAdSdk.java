// Stand-in for the Pangle ad SDK's TTAdSdk (the SDK is not served): init does nothing; getAdManager hands out the stand-in manager (no ads, placeholder reward videos).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
