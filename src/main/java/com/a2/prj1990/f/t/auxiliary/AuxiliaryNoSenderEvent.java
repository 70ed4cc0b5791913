package com.a2.prj1990.f.t.auxiliary;

import com.a2.prj1990.f.net.event.EventType;

/**
 * Carries no data; raised when an event is sent before the connection has an output.
 */
public class AuxiliaryNoSenderEvent extends AuxiliaryEvent {
    @Override
    public EventType getEventType() {
        return EventType.AUXILIARY_NO_SENDER;
    }
}
