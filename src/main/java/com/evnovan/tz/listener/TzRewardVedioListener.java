/*
 * Callbacks for a rewarded video ad task. They report task errors and the coin count, request and
 * run-time failures, and the ad's load, error, play, completion, click and close events.
 */
package com.evnovan.tz.listener;

import com.tencent.ep.shanhuad.adpublic.ADError;

/**
 * Callbacks of TzVideoManager.getVideoAd.
 */
public interface TzRewardVedioListener {
    void onTaskError(int code, String msg);

    void onTaskCoinNumber(int coinNumber);

    void onAdRequestDataError(String msg);

    void onRuntimeError(String msg);

    void loaded();

    void onAdError(ADError error);

    void onVideoPlay();

    void onVideoComplete();

    void onClick();

    void onClose();
}
