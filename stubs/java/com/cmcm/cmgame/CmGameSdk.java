// Stand-in for the CM mini-game SDK (not served): keeps the play-time callback; there are no games here, so starting one "plays" it for a minute at once and reports that play time on the main looper.
package com.cmcm.cmgame;

import android.os.Handler;
import android.os.Looper;

public class CmGameSdk {
    static final int PLAY_SECONDS = 60;
    static IGamePlayTimeCallback playTimeCallback;

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        playTimeCallback = callback;
    }

    public static void startH5Game(final String gameUrl) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (playTimeCallback != null) {
                    playTimeCallback.gamePlayTimeCallback(gameUrl, PLAY_SECONDS);
                }
            }
        });
    }
}
