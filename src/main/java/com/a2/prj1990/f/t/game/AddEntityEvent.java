package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.EntityState;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.format.board.entity.Entity;

/**
 * Carries a snapshot of a new entity, taken when setEntity is called.
 */
public class AddEntityEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ADD;
    }

    private EntityState entityDef;

    public EntityState getEntityDef() {
        return entityDef;
    }

    public void setEntity(Entity entity) {
        this.entityDef = new EntityState(entity);
    }
}
