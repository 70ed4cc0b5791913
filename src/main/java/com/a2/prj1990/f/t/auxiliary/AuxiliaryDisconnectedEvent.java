package com.a2.prj1990.f.t.auxiliary;

import com.a2.prj1990.f.net.event.EventType;

/**
 * Carries no data; raised when the connection has closed.
 */
public class AuxiliaryDisconnectedEvent extends AuxiliaryEvent {
    @Override
    public EventType getEventType() {
        return EventType.AUXILIARY_DISCONNECTED;
    }
}
