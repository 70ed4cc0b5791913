/*
 * Event of type REMOVE naming the entity to drop by its int id; a new instance reads id zero until
 * setId is called.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class RemoveEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.REMOVE;
    }

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
