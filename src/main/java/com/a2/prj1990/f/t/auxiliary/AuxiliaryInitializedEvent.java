package com.a2.prj1990.f.t.auxiliary;

import com.a2.prj1990.f.net.event.EventType;

/**
 * Carries no data; raised once the server has started.
 */
public class AuxiliaryInitializedEvent extends AuxiliaryEvent {
    @Override
    public EventType getEventType() {
        return EventType.AUXILIARY_INITIALIZED;
    }
}
