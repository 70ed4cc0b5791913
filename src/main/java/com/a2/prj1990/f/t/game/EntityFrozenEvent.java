/*
 * Event of type ENTITY_FROZEN holding an int id and a boolean; the flag can be sent as true or
 * false, and until the setters run it reads false for id zero.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * Sets the frozen flag of the entity with the given id.
 */
public class EntityFrozenEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ENTITY_FROZEN;
    }

    private int id;
    private boolean frozen;

    public int getId() {
        return id;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }
}
