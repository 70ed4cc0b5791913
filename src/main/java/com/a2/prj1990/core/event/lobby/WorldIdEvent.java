/*
 * Lobby event of type WORLD_ID carrying a world id string; the setter stores any value, null or
 * empty included.
 */
package com.a2.prj1990.core.event.lobby;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class WorldIdEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.WORLD_ID;
    }

    private String worldId;

    public String getWorldId() {
        return worldId;
    }

    public void setWorldId(String worldId) {
        this.worldId = worldId;
    }
}
