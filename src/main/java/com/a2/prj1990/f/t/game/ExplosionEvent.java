/*
 * Event of type EXPLOSION carrying a size code as a byte and a position as float x and y. Unlike
 * the int cell of BlockChangeEvent, the position can be fractional.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * An explosion of a size (Event.SMALL, BIG or SMALL_ARTILLERY_STRIKE) at x, y.
 */
public class ExplosionEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.EXPLOSION;
    }

    private byte type;
    private float x;
    private float y;

    public byte getType() {
        return type;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
