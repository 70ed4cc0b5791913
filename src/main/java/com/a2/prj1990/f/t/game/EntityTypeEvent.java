/*
 * Event of type ENTITY_SUB_TYPE pairing an int entity id with an int sub-type code.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.format.board.entity.Coded;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import java.util.Objects;

public class EntityTypeEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ENTITY_SUB_TYPE;
    }

    private int id;
    private int subType;

    public int getId() {
        return id;
    }

    public int getSubType() {
        return subType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * Stores the Coded value's getCode(), so setSubType(x) and setSubType(x.getCode()) leave the
     * same state; null throws NullPointerException before the field changes.
     */
    public void setSubType(Coded subType) {
        Objects.requireNonNull(subType, "subType cannot be null");

        this.subType = subType.getCode();
    }
}
