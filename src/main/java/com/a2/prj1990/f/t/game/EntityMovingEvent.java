/*
 * Event of type ENTITY_MOVING holding an int id and a boolean; it can switch moving on or off, and
 * a new instance reads false for id zero until set.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * Sets the moving flag of the entity with the given id.
 */
public class EntityMovingEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ENTITY_MOVING;
    }

    private int id;
    private boolean moving;

    public int getId() {
        return id;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }
}
