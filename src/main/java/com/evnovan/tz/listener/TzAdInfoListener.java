/*
 * Callback contract for a card or download ad task. It reports task errors with a code and the
 * coin count, failures of the ad request or at run time, the loaded ad metadata and ad errors, and
 * the native ad's status changes, clicks and impressions.
 */
package com.evnovan.tz.listener;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.List;

/**
 * Callbacks of a card or download ad task (TzCardManager, TzAppManager).
 */
public interface TzAdInfoListener {
    void onTaskError(int code, String msg);

    void onTaskCoinNumber(int coinNumber);

    void onAdRequestDataError(String msg);

    void onRuntimeError(String msg);

    void onAdLoaded(List<AdMetaInfo> list);

    void onAdError(ADError error);

    void onGDTEventStatusChanged(int state);

    void onAdClick(NativeUnifiedADData adData);

    void onAdShow();
}
