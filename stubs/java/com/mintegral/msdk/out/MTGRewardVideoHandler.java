// Stand-in for the Mintegral ad SDK's MTGRewardVideoHandler (the SDK is not served): a placeholder video; load reports it loaded, show "plays" it at once and reports show, completion and close, on the main looper.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MTGRewardVideoHandler {
    private final String unitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void playVideoMute(int mute) {
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onLoadSuccess(unitId);
                    listener.onVideoLoadSuccess(unitId);
                }
            }
        });
    }

    public void show(String rewardId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = false;
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoComplete(unitId);
                    listener.onAdClose(true, "", 0);
                }
            }
        });
    }
}
