/*
 * Event of type ENTITY_DESTROYED holding an int id and a boolean; the flag can be sent as true or
 * false, and a new instance reads false for id zero until its setters are called.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * Sets the destroyed flag of the entity with the given id.
 */
public class EntityDestroyedEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ENTITY_DESTROYED;
    }

    private int id;
    private boolean destroyed;

    public int getId() {
        return id;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }
}
