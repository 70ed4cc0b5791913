/*
 * Event of type ENTITY_SPAWNING holding an int id and a boolean; the same event can switch
 * spawning on or off, and a new instance reads false for id zero until set.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * Sets the spawning flag of the entity with the given id.
 */
public class EntitySpawningEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ENTITY_SPAWNING;
    }

    private int id;
    private boolean spawning;

    public int getId() {
        return id;
    }

    public boolean isSpawning() {
        return spawning;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSpawning(boolean spawning) {
        this.spawning = spawning;
    }
}
