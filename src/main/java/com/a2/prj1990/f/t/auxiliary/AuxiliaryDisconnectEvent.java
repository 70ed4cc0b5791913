package com.a2.prj1990.f.t.auxiliary;

import com.a2.prj1990.f.net.event.EventType;

/**
 * Carries no data; asks for the connection to be closed.
 */
public class AuxiliaryDisconnectEvent extends AuxiliaryEvent {
    @Override
    public EventType getEventType() {
        return EventType.AUXILIARY_DISCONNECT;
    }
}
