/*
 * Event of type ENTITY holding an EntityState snapshot; unlike AddEntityEvent it has no setter, so
 * entityDef is null unless filled outside these methods.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.EntityState;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * Carries a snapshot of an entity to spawn.
 */
public class EntityEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ENTITY;
    }

    private EntityState entityDef;

    public EntityState getEntityDef() {
        return entityDef;
    }
}
