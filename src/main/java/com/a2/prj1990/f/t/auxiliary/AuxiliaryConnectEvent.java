package com.a2.prj1990.f.t.auxiliary;

import com.a2.prj1990.f.net.event.EventType;

/**
 * Carries no data; asks a new session to connect.
 */
public class AuxiliaryConnectEvent extends AuxiliaryEvent {
    @Override
    public EventType getEventType() {
        return EventType.AUXILIARY_CONNECT;
    }
}
