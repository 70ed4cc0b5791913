/*
 * Carries one non-null Event through the handlers with two one-way flags. Done tells
 * DefaultEventRouter.process the event may be dropped, and stopped tells it to pause after
 * dropping it. Both start false and nothing clears them.
 */
package com.a2.prj1990.e.event;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

import java.util.Objects;

public class EventContext {
    private final Event event;
    private boolean done;
    private boolean stopped;

    public EventContext(Event event) {
        super();
        Objects.requireNonNull(event, "event cannot be null");
        this.event=event;
        this.done=false;
        this.stopped=false;
    }

    public Event getEvent() {
        return event;
    }

    public EventType getEventType() {
        return event.getEventType();
    }
    
    public void markDone() {
        done=true;
    }
    
    public boolean isDone() {
        return done;
    }
    
    public void stop() {
        this.stopped=true;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public String toString() {
        return this.event.toString();
    }

}
