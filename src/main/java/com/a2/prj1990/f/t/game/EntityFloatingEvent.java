/*
 * Event of type ENTITY_FLOATING holding an int id and a boolean; the same event can switch
 * floating on or off, and a new instance reads false for id zero until set.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * Sets the floating flag of the entity with the given id.
 */
public class EntityFloatingEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ENTITY_FLOATING;
    }

    private int id;
    private boolean floating;

    public int getId() {
        return id;
    }

    public boolean isFloating() {
        return floating;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
    }
}
