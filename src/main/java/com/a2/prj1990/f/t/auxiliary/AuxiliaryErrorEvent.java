package com.a2.prj1990.f.t.auxiliary;

import com.a2.prj1990.f.net.event.EventType;

/**
 * Hands a failure of the connection to the side that owns it.
 */
public class AuxiliaryErrorEvent extends AuxiliaryEvent {
    @Override
    public EventType getEventType() {
        return EventType.AUXILIARY_ERROR;
    }

    private Throwable exception;

    public AuxiliaryErrorEvent() {
    }

    public AuxiliaryErrorEvent(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }
}
