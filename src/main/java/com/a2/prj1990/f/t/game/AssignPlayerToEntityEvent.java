/*
 * Event of type ASSIGN_PLAYER_TO_ENTITY that pairs a Player with an entity id; it has no setters,
 * so entityId reads zero and player null unless filled outside these methods.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.format.Player;

public class AssignPlayerToEntityEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ASSIGN_PLAYER_TO_ENTITY;
    }

    private int entityId;
    private Player player;

    public int getEntityId() {
        return entityId;
    }

    public Player getPlayer() {
        return player;
    }
}
