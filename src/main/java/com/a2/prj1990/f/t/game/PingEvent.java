/*
 * Event of type PING carrying one long time value, stored and returned unchanged; it reads zero
 * until setTime is called.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class PingEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.PING;
    }

    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
