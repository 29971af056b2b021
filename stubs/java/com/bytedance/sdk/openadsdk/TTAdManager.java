// Stand-in for the Pangle ad SDK's TTAdManager (the SDK is not served): there is no ad network here, so its loader posts onError(-1, "no ad") on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(-1, "no ad");
                    }
                });
            }
        };
    }

    public void requestPermissionIfNecessary(Context context) {
        // no ad network, nothing to ask for
    }
}
