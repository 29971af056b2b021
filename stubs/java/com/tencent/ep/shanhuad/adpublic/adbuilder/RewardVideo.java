// Stand-in for the Tencent ShanHu ad SDK (not served): a placeholder reward video; load reports it loaded, showAD "plays" it at once and reports play, completion and close, on the main looper.
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.qqpim.discovery.AdDisplayModel;

public class RewardVideo {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RVListener listener;
    // the served ad's display model (none for the placeholder); the app reads it by reflection
    private AdDisplayModel wi;

    public void load(final RVListener listener, Context context, AdID adId) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.loaded();
            }
        });
    }

    public void showAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onVideoPlay();
                listener.onVideoComplete();
                listener.onClose();
            }
        });
    }

    public interface RVListener {
        void loaded();

        void onAdError(ADError error);

        void onVideoComplete();

        void onVideoPlay();

        void onClick();

        void onClose();
    }
}
