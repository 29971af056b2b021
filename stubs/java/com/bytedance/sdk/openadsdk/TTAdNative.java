// Stand-in for the Pangle ad SDK's TTAdNative (the SDK is not served): the ad loader; TTAdManager's implementation answers every request with "no ad".
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {

    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
