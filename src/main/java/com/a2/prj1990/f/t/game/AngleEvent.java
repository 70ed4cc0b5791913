/*
 * Event of type ANGLE that carries a float angle for the entity with the given int id; both fields
 * read zero until their setters are called.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class AngleEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ANGLE;
    }

    private int id;
    private float angle;

    public float getAngle() {
        return angle;
    }

    public int getId() {
        return id;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setId(int id) {
        this.id = id;
    }
}
