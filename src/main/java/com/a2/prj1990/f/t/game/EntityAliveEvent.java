/*
 * Event of type ENTITY_ALIVE holding an int id and a boolean alive; a new instance reads id zero
 * and alive false, so both setters are needed to report an entity coming alive.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * Sets the alive flag of the entity with the given id.
 */
public class EntityAliveEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ENTITY_ALIVE;
    }

    private int id;
    private boolean alive;

    public int getId() {
        return id;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }
}
