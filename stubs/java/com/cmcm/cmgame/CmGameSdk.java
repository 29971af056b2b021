// Stand-in for the CM mini-game SDK (not served): keeps the play-time callback; there are no games here, so starting one opens nothing and no play time is ever reported.
package com.cmcm.cmgame;

public class CmGameSdk {
    static IGamePlayTimeCallback playTimeCallback;

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        playTimeCallback = callback;
    }

    public static void startH5Game(String gameUrl) {
    }
}
