package com.a2.prj1990.f.t.auxiliary;

import com.a2.prj1990.f.net.event.EventType;

/**
 * Carries no data; the AUXILIARY_HEALTH_CHECK type alone is the message.
 */
public class AuxiliaryHealthCheckEvent extends AuxiliaryEvent {
    @Override
    public EventType getEventType() {
        return EventType.AUXILIARY_HEALTH_CHECK;
    }
}
