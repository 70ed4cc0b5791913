package com.a2.prj1990.units;

/**
 * A player's state in the lobby.
 */
public class UnitData extends Unit {
    private boolean ready;

    public boolean isReady() {
        return ready;
    }

    public void setReady(final boolean ready) {
        this.ready = ready;
    }
}
