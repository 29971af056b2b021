// Stand-in for the CM mini-game SDK (not served): reports how long a game was played.
package com.cmcm.cmgame;

public interface IGamePlayTimeCallback {
    void gamePlayTimeCallback(String gameId, int playTime);
}
