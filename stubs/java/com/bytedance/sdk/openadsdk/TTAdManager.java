// Stand-in for the Pangle ad SDK's TTAdManager (the SDK is not served): there is no ad network here, so splash and express requests get onError(-1, "no ad") and a reward video request gets a placeholder ad, all posted on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(-1, "no ad");
                    }
                });
            }

            @Override
            public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
                        listener.onRewardVideoCached();
                    }
                });
            }

            @Override
            public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
                handler.post(new Runnable() {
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
