/*
 * Event of type ENTITY_EVENT that holds a byte action code and up to three entity ids: the one
 * that produced the action, the one it affected and the one that caused it. Each id is set on its
 * own.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * An action code (Event.SHOT ... Event.TANK_DOWNGRADED_BY_DAMAGE) with the entities involved. An
 * id that is not set reads zero, which no entity has.
 */
public class EntityActionEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ENTITY_EVENT;
    }

    private byte event;
    private int producerId;
    private int affectedId;
    private int causedById;

    /**
     * Leaves the action code at zero; it is set later through setEvent.
     */
    public EntityActionEvent() {
    }

    /**
     * Sets only the action code; callers then set whichever of the three ids apply.
     */
    public EntityActionEvent(byte event) {
        this.event = event;
    }

    public int getAffectedId() {
        return affectedId;
    }

    public int getCausedById() {
        return causedById;
    }

    public byte getEvent() {
        return event;
    }

    public int getProducerId() {
        return producerId;
    }

    public void setAffectedId(int affectedId) {
        this.affectedId = affectedId;
    }

    public void setCausedById(int causedById) {
        this.causedById = causedById;
    }

    public void setEvent(byte event) {
        this.event = event;
    }

    public void setProducerId(int producerId) {
        this.producerId = producerId;
    }
}
