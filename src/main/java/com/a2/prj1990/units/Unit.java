package com.a2.prj1990.units;

/**
 * What a player owns in a game, bound to the player by its id.
 */
public abstract class Unit {
    private int playerId;

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(final int playerId) {
        this.playerId = playerId;
    }
}
