package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.format.Player;

/**
 * Tells a participant which player it is in the game.
 */
public class PlayerEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.PLAYER;
    }

    private Player player;

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
