package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * Carries no data; nothing sends or reads this event.
 */
public class EntityArmorEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ENTITY_ARMOR;
    }
}
